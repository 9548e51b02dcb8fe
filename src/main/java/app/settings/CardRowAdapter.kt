/*
 * Builds one row of cards inside a FrameLayout: two wide cards or four narrow ones, each placed by
 * an absolute left margin computed from the controller's column width and gap. It also maps
 * between views and positions for focus lookup. `indexOf` reports the header's root as 3 or a
 * cell's card box as its index, and `viewAt` uses the bound `rows` section to decide between the
 * header and a cell. `header` and `rows` are assigned from outside after construction.
 */
package app.settings

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.sylerix.DialogClickListener

internal class CardRowAdapter(

    val config: YgHomeController,
    parent: ViewGroup,
    big: Boolean,
    private val withHeader: Boolean,
) : RecyclerView.ViewHolder(FrameLayout(config.context)), ViewLookup {

    val container: FrameLayout = itemView as FrameLayout
    val cells: List<CardViewHolder>

    var header: MoreCollageView? = null
    var rows: CardsSection? = null
    init {
        val cardHeight = if (big) config.cardBigHeight else config.cardSmallHeight
        // The below-card area is added only when `withHeader` is set; the container is then one
        // gap taller, and that gap is taken up by bottom padding.
        val rowHeight = cardHeight + if (withHeader) config.cardBelowAreaHeight else 0
        container.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            rowHeight + config.gap
        )
        container.setPadding(0, 0, 0, config.gap)
        container.clipChildren = false
        container.clipToPadding = false

        val count = if (big) 2 else 4
        val createdCells = ArrayList<CardViewHolder>(count)
        for (index in 0 until count) {
            val cell = CardViewHolder(config.context, container)
            cell.setSize(
                width = if (big) config.cardBigWidth else config.colWidth,
                height = cardHeight,
                withBelowArea = withHeader
            )


            val params = cell.rootView.layoutParams as FrameLayout.LayoutParams
            // For example, a wide card at index 1 starts at contentStart + 2 * (colWidth + gap),
            // spanning two columns, while a narrow card at index 3 starts at contentStart + 3 *
            // (colWidth + gap).
            params.leftMargin = config.contentStart +
                    index * (config.colWidth + config.gap) * if (big) 2 else 1
            cell.cardBox.setOnClickListener(
                DialogClickListener(
                    cell,
                    this,
                    config,
                    8
                )
            )
            container.addView(cell.rootView)
            createdCells += cell
        }
        cells = createdCells
    }

    override fun indexOf(view: View): Int {
        // The header is checked before the cells, so its root always maps to 3.
        if (header?.root === view) return 3
        for (index in cells.indices) {
            if (cells[index].cardBox === view) return index
        }
        // Returns -1 for a view that is neither the header root nor a card box.
        return -1
    }

    override fun viewAt(index: Int): View? {
        // Returns null when no section is bound or the index is past its cells.
        val items = rows?.cells ?: return null
        val item = items.getOrNull(index) ?: return null
        // A MoreItem at this position resolves to the header root rather than a card cell.
        return if (item is MoreItem) {
            header?.root
        } else {
            cells.getOrNull(index)?.cardBox
        }
    }
}

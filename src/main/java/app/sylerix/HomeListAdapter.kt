/*
 * Feeds a RecyclerView in one of two modes fixed at construction. With a list of customer service
 * entries it inflates one fixed-width card per entry, fills its label and hands image loading to
 * ImageLoader. With a FilterViewModel it shows a header at position 0 and a chip strip at 1, and
 * from position 2 either a state view or rows of up to six result cards, all read from that view
 * model. Filter mode is chosen by filterCtl being non-null, and every override checks that first.
 */
package app.sylerix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sylerix.data.CustomerService
import app.settings.CardPlacement
import app.settings.EmptySearchSection
import app.settings.FilterCardHolder
import app.settings.FilterChipSection
import app.settings.FilterViewModel
import app.settings.FilterHeaderSection
import app.settings.LoadState
import app.focus.FocusHelper
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.yogurt.common.YgHScroll

class HomeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null in filter mode; list mode dereferences it with !!, so it must be set whenever filterCtl
     * is null.
     */
    private val items: List<CustomerService>?
    private val filterCtl: FilterViewModel?
    var logoSize: Int

    // Customer service list: every item gets the given width
    constructor(size: Int, items: List<CustomerService>?) {
        this.logoSize = size
        this.items = items
        this.filterCtl = null
    }

    // Filter list mode: header, chip strip, then state view or card rows
    constructor(ctl: FilterViewModel) {
        this.items = null
        // In filter mode logoSize holds the item count rather than a width; 3 covers header, chips
        // and one further row.
        this.logoSize = 3  // header + chips + (state|first row)
        this.filterCtl = ctl
    }

    /**
     * List mode counts the entries; filter mode returns whatever logoSize currently holds.
     */
    override fun getItemCount(): Int = if (filterCtl != null) logoSize else items!!.size

    override fun getItemViewType(position: Int): Int {
        val ctl = filterCtl ?: return super.getItemViewType(position)
        // Positions 2 and beyond share one type chosen by loadState: any state other than NONE
        // gives the state view (type 2), NONE gives a card row (type 3).
        return when (position) {
            0 -> 0  // header
            1 -> 1  // chips
            else -> if (ctl.loadState != LoadState.NONE) 2 else 3  // state view | card row
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (filterCtl != null) {
            // Types map one-to-one to holders: 0 header, 1 chips, 2 state view, any other type a
            // card row.
            return when (viewType) {
                0 -> FilterHeaderSection(filterCtl)
                1 -> FilterChipSection(filterCtl)
                2 -> EmptySearchSection(filterCtl)
                else -> FilterCardHolder(filterCtl)
            }
        }
        // The card width is forced to logoSize pixels, overriding the width declared in the
        // layout.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_service, parent, false)
        (v.layoutParams as RecyclerView.LayoutParams).width = logoSize
        return ChannelCardViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        filterCtl?.let { ctl ->
            when (holder) {
                is FilterChipSection -> {
                    val chipCtl = holder.viewModel
                    val facets = chipCtl.facets
                    // Identity comparison: the strip is rebuilt only when the view model exposes a
                    // different list object, so changes inside the same list only update
                    // selection.
                    if (holder.boundFacets === facets) {
                        // Same facet list: only refresh the selection of each row
                        for (row in facets.indices) {
                            holder.refreshSelection(row)
                        }
                    } else {
                        holder.boundFacets = facets
                        val container = holder.container
                        // Views and chipRows are cleared together so that the n-th entry of
                        // chipRows stays the chip list of the n-th row added below.
                        container.removeAllViews()
                        val chipRows = holder.chipRows
                        chipRows.clear()
                        val res = chipCtl.resources
                        // Bottom padding is dropped when there are no facets, so an empty strip
                        // takes no space.
                        container.setPadding(
                            0, 0, 0,
                            if (chipCtl.facets.isEmpty()) 0 else res.getDimensionPixelSize(R.dimen.yg_filter_chips_pad_bottom),
                        )
                        val context = chipCtl.context
                        val inflater = LayoutInflater.from(context)
                        // Each facet becomes one horizontally scrolling row; clipping is disabled
                        // on both scroll and row so chips can draw beyond the row's bounds when
                        // the focus animation scales them.
                        chipCtl.facets.forEachIndexed { row, facet ->
                            val scroll = YgHScroll(context, null)
                            scroll.isHorizontalScrollBarEnabled = false
                            scroll.overScrollMode = View.OVER_SCROLL_NEVER
                            scroll.clipChildren = false
                            scroll.clipToPadding = false
                            val side = chipCtl.sidePadding
                            scroll.setPadding(side, 0, side, 0)
                            val rowLayout = LinearLayout(context)
                            rowLayout.orientation = LinearLayout.HORIZONTAL
                            rowLayout.clipChildren = false
                            rowLayout.clipToPadding = false
                            val chips = facet.options.mapIndexed { index, option ->
                                val chip = inflater.inflate(R.layout.yg_filter_chip, rowLayout, false) as FrameLayout
                                chip.findViewById<TextView>(R.id.yg_filter_chip_text).text =
                                    option.name.ifEmpty { option.code }
                                FocusHelper.applyFocusAnimation(chip, holder.focusScale)
                                // The listener captures the row index and option, so the view
                                // model learns which facet row changed.
                                chip.setOnClickListener { chipCtl.selectOption(row, option) }
                                val lp = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    res.getDimensionPixelSize(R.dimen.yg_filter_chip_h),
                                )
                                // The gap goes before every chip except the first, so a row of
                                // three chips has two gaps.
                                lp.marginStart = if (index == 0) 0 else holder.chipGap
                                rowLayout.addView(chip, lp)
                                chip
                            }
                            scroll.addView(rowLayout)
                            val rowLp = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            )
                            // Same rule vertically: every row but the first gets chipGap above it.
                            rowLp.topMargin = if (row == 0) 0 else holder.chipGap
                            container.addView(scroll, rowLp)
                            chipRows.add(chips)
                            // Selection is applied right after this row's chips are added to
                            // chipRows, under the same row index.
                            holder.refreshSelection(row)
                        }
                    }
                }
                is EmptySearchSection -> holder.stateView.setState(ctl.loadState)
                is FilterCardHolder -> {
                    // Card rows start at position 2 and hold six items each; position 3 gives
                    // start 6 and items 6 to 11, and with 8 items only indices 6 and 7 are taken.
                    val start = (position - 2) * 6
                    val rowItems = ctl.items.subList(start, minOf(ctl.items.size, start + 6))
                    // Cards without an item are unbound and set to GONE, so a short last row
                    // leaves no empty slots; the 8-item example binds two cards and hides four.
                    for ((i, cv) in holder.cards.withIndex()) {
                        val item = rowItems.getOrNull(i)
                        if (item != null) {
                            cv.bind(item, CardPlacement.BELOW, false)
                            cv.rootView.visibility = View.VISIBLE
                        } else {
                            cv.unbind()
                            cv.rootView.visibility = View.GONE
                        }
                    }
                }
                else -> {}
            }
            return
        }
        val item = items!![position]
        val v = holder.itemView
        val label = v.findViewById<TextView>(R.id.csLabel)
        val img = v.findViewById<ImageView>(R.id.csImage)
        val loadingView = v.findViewById<View>(R.id.csLoading)
        // An empty label hides the view instead of showing blank text; the other branch makes it
        // visible again on recycled views.
        if (item.label.isEmpty()) {
            label.visibility = View.GONE
        } else {
            label.text = item.label
            label.visibility = View.VISIBLE
        }
        ImageLoader.loadImage(img, loadingView, item, position)
        FocusHelper.applyFocusAnimation(v)
    }

    /**
     * Recycled card rows unbind every card so they drop their bound items before reuse.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? FilterCardHolder)?.cards?.forEach { it.unbind() }
    }
}

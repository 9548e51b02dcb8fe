/*
 * Builds one results row as a FrameLayout holding four poster cards side by side, sized from the
 * page's poster and gap dimensions. The cards are created once here and kept in cards, so later
 * binding only fills them in.
 */
package app.settings

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

internal class CarouselHolder(
    @JvmField val page: YgSearchPage,
) : RecyclerView.ViewHolder(FrameLayout(page.rootView.context)) {
    @JvmField val cards = ArrayList<CardViewHolder>(4)

    init {
        val frame = itemView as FrameLayout
        // Row height is the poster plus the area beneath it; the gap is then added as bottom
        // padding, so consecutive rows stay apart.
        val cardHeight = page.posterHeight + page.cardBelowAreaHeight
        frame.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            cardHeight + page.gridGap,
        )
        frame.setPadding(0, 0, 0, page.gridGap)
        // With clipping off, card content may draw past the frame's bounds and into its bottom
        // padding.
        frame.clipChildren = false
        frame.clipToPadding = false

        repeat(4) { index ->
            val vh = CardViewHolder(frame.context, frame).apply {
                setSize(page.posterWidth, page.posterHeight, true)
                belowTitle.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                (rootView.layoutParams as FrameLayout.LayoutParams).leftMargin =
                    page.resultsInset + index * (page.posterWidth + page.gridGap)
            }
            frame.addView(vh.rootView)
            cards += vh
        }
    }
}

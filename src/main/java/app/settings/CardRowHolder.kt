/*
 * Builds one grid row of three cards placed side by side in a FrameLayout, each positioned by its
 * left margin rather than by a horizontal layout. All sizes come from the browser's card width and
 * height, gap and start offset, so every row has the same geometry. Each card is fully styled
 * before it is added: size, click handler on its card box, title text size and inset, and a
 * rounded rating pill. The holders are kept in cardHolders in column order, index 0 leftmost.
 */
package app.settings

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sylerix.ClickHandler
import com.mingming.tv.leanback.R
import androidx.core.content.ContextCompat

internal class CardRowHolder(val browser: BrowserView, parent: ViewGroup) :
    RecyclerView.ViewHolder(FrameLayout(browser.yg)) {

    val rowLayout = itemView as FrameLayout
    @JvmField val cardHolders = ArrayList<CardViewHolder>(3)

    init {
        val ch = browser.cardHeight
        // Row height is the card, its below area and one gap; the bottom padding of one gap at the
        // next step fills that last part, so rows are spaced by gridGap.
        rowLayout.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ch + browser.belowAreaHeight + browser.gridGap
        )
        rowLayout.setPadding(0, 0, 0, browser.gridGap)
        // With clipping off, card content can draw past the row's bounds and into its bottom
        // padding.
        rowLayout.clipChildren = false
        rowLayout.clipToPadding = false

        for (k in 0 until 3) {
            val holder = CardViewHolder(browser.yg, rowLayout)
            holder.setSize(browser.cardWidth, ch, withBelowArea = true)

            val cardRootView = holder.rootView
            // The cast assumes CardViewHolder gave its root FrameLayout params; editing them in
            // place works because the view is only added at the end of the loop.
            val lp = cardRootView.layoutParams as FrameLayout.LayoutParams
            // Column k sits at gridStartOffset + k × (cardWidth + gridGap); e.g. offset 48, width
            // 200, gap 16 gives margins 48, 264 and 480.
            lp.leftMargin = browser.gridStartOffset + k * (browser.cardWidth + browser.gridGap)

            val cardClick = ClickHandler(holder, 28, browser)
            holder.cardBox.setOnClickListener(cardClick)

            val title = cardRootView.findViewById<TextView>(R.id.yg_card_below_title)
            val res = browser.resources
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.yg_browser_card_title_text))
            val pad = res.getDimensionPixelSize(R.dimen.yg_browser_card_title_inset)
            title.setPadding(pad, title.paddingTop, pad, title.paddingBottom)

            // Rating badge — inset + styled pill
            val rateInset = res.getDimensionPixelSize(R.dimen.yg_browser_rating_inset)
            val bottomRow = cardRootView.findViewById<LinearLayout>(R.id.yg_card_bottom_row)
            // The bottom row's children are laid out without matching text baselines, so the
            // padded pill does not shift its siblings vertically.
            bottomRow.isBaselineAligned = false
            (bottomRow.layoutParams as FrameLayout.LayoutParams).apply {
                marginEnd = rateInset
                bottomMargin = rateInset
                // Assigning the params back makes the view take the new margins.
                bottomRow.layoutParams = this
            }
            val ratingView = cardRootView.findViewById<TextView>(R.id.yg_card_rating)
            // Each card gets its own drawable instance, so no pill shares color or radius state
            // with another.
            val pill = android.graphics.drawable.GradientDrawable().apply {
                setColor(ContextCompat.getColor(browser.yg, R.color.yg_card_rating_pill))
                cornerRadius = res.getDimension(R.dimen.yg_browser_rating_radius)
            }
            ratingView.background = pill
            val ph = res.getDimensionPixelSize(R.dimen.yg_browser_rating_pad_h)
            val pv = res.getDimensionPixelSize(R.dimen.yg_browser_rating_pad_v)
            ratingView.setPadding(ph, pv, ph, pv)

            rowLayout.addView(cardRootView)
            cardHolders.add(holder)
        }
    }
}

/*
 * Builds one RecyclerView row holding six cards side by side in a FrameLayout, sized and spaced
 * from the adapter's card width, height, gap and start inset. The row height is topPadding plus
 * card height plus gap, for example 20 + 200 + 16 = 236 px. Each card's title is restyled, and its
 * click is passed to the adapter together with the card's holder.
 */
package app.settings

import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mingming.tv.leanback.R

/** 筛选卡片行: 一个 FrameLayout 容器, 按 leftMargin 横向摆放 6 张子卡片. */
internal class FilterCardHolder(private val adapter: FilterViewModel) :
    RecyclerView.ViewHolder(FrameLayout(adapter.context)) {

    val container: FrameLayout = itemView as FrameLayout
    // 子卡片持有者, 按位置顺序.
    @JvmField val cards: ArrayList<CardViewHolder>

    init {
        val cardH = adapter.cardHeight
        val topPadding = adapter.topPadding
        val gap = adapter.gap

        container.layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                topPadding + cardH + gap
            )
        // 底部留 gap, 并关闭裁剪, 子卡片的焦点框可画到容器边界之外.
        container.setPadding(0, 0, 0, gap)
        container.clipChildren = false
        container.clipToPadding = false

        // The six cards are created once per holder and kept in x order, so index i is the card
        // placed at slot i.
        val list = ArrayList<CardViewHolder>(6)
        for (i in 0 until 6) {
            val child = CardViewHolder(adapter.context, container)
            val cardW = adapter.cardWidth
            child.setSize(cardW, cardH, true)
            // 卡片标题靠顶部水平居中.
            child.belowTitle.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            val cv = child.rootView
            val belowTitleView = cv.findViewById<TextView>(R.id.yg_card_below_title)
            belowTitleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                adapter.resources.getDimension(R.dimen.yg_filter_card_title_text)
            )
            // Only the top padding is replaced by the title gap. Start, end and bottom keep the
            // layout's values.
            belowTitleView.setPadding(
                belowTitleView.paddingStart,
                adapter.resources.getDimensionPixelSize(R.dimen.yg_filter_card_title_gap),
                belowTitleView.paddingEnd,
                belowTitleView.paddingBottom,
            )
            // 横向定位: leftMargin = 位置 * (卡宽 + 间距) + 起始内边距.
            (cv.layoutParams as FrameLayout.LayoutParams).leftMargin = i * (cardW + gap) + adapter.startInset
            child.cardBox.setOnClickListener { adapter.onCardClick(child) }
            container.addView(cv)
            list.add(child)
        }
        cards = list
    }
}

package dev.melsavia.tv.ui.yogurt.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The "more" tile's collage: up to four thumbnails (its children, in order) on a 2x2 grid. One
 * thumbnail fills the tile, two split it in halves, three or four fill the quarters.
 */
class YgMoreCollage(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var count = 0

    fun setCount(n: Int) {
        count = n.coerceIn(0, 4)
        for (i in 0 until childCount) getChildAt(i).visibility = if (i < count) View.VISIBLE else View.GONE
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(w, h)
        for (i in 0 until minOf(count, childCount)) {
            val cw = if (count == 1) w else w / 2
            val ch = if (count <= 2) h else h / 2
            getChildAt(i).measure(
                MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val w = right - left
        val h = bottom - top
        for (i in 0 until minOf(count, childCount)) {
            val child = getChildAt(i)
            val x = if (count == 1 || i % 2 == 0) 0 else w / 2
            val y = if (count <= 2 || i < 2) 0 else h / 2
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
        }
    }
}

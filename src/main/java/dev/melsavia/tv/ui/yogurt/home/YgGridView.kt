package dev.melsavia.tv.ui.yogurt.home

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Card grid of the yogurt home, browser and search pages. Rows are adapter items laid out one
 * under the other; the owners set the adapter and move focus cell by cell themselves.
 */
class YgGridView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        itemAnimator = null
        isVerticalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }
}

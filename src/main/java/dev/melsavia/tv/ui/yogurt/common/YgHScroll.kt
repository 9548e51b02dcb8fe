package dev.melsavia.tv.ui.yogurt.common

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/** Horizontal scroll row of the yogurt pages; no scroll bar, focus moves between its children. */
class YgHScroll(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    init {
        isHorizontalScrollBarEnabled = false
        isFocusable = false
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }
}

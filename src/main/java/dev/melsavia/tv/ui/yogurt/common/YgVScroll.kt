package dev.melsavia.tv.ui.yogurt.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** Vertical scroll area of the yogurt pages; no scroll bar, focus moves between its children. */
class YgVScroll(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    init {
        isVerticalScrollBarEnabled = false
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }
}

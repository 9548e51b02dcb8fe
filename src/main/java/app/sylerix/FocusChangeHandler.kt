/*
 * Handles focus changes for several TV screens through one listener, whose kind code is fixed at
 * construction and picks both the branch and the type that target is cast to. Each branch reacts
 * to gaining and to losing focus, mostly by setting a selected state, a colour, a stroke or the
 * keyboard from hasFocus. Any kind other than the four named constants falls to the last branch,
 * which expects a LiveChannelPanel. A target of the wrong type for its kind throws
 * ClassCastException on the first focus change.
 */
package app.sylerix

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.focus.FocusHelper
import app.guide.ChannelItemViews
import app.livetv.ChannelRowHolder
import app.livetv.LiveChannelPanel
import app.settings.ConfirmPanel2
import com.mingming.tv.leanback.R

internal class FocusChangeHandler(private val target: Any?, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(focused: View, hasFocus: Boolean) {
        when (kind) {
            PANEL_ENTRY_ROW -> {
                if (hasFocus) {
                    // Gaining focus grows the row by 2% over 120 ms, and losing it returns to
                    // scale 1 in 80 ms.
                    focused.animate()
                        .scaleX(1.02f)
                        .scaleY(1.02f)
                        .setDuration(120L)
                        .setInterpolator(FocusHelper.interpolator)
                        .start()
                } else {
                    focused.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(80L)
                        .setInterpolator(FocusHelper.interpolator)
                        .start()
                }
                // The target may be null for this kind, and then only the scale animation runs.
                val chevron = target as TextView?
                chevron?.isSelected = hasFocus
            }
            CHANNEL_ITEM_FOCUS -> {
                (target as ChannelItemViews).numberView.isSelected = hasFocus
            }
            CONFIRM_PANEL_INPUT_FOCUS -> {
                val panel = target as ConfirmPanel2
                val input = panel.input as TextView
                // The input's background must be a GradientDrawable for this cast to succeed.
                val bg = input.background as GradientDrawable
                val strokeWidth = if (hasFocus) {
                    // On focus the stroke is half the shared focus stroke dimension, so 4 px
                    // becomes 2 px. On blur it is 0.
                    panel.resources.getDimensionPixelSize(R.dimen.yg_focus_stroke_width) / 2
                } else {
                    0
                }
                bg.setStroke(strokeWidth, panel.settings.focusBackground)
                if (hasFocus) {
                    // 软键盘延迟 200ms 弹出
                    input.postDelayed({ (panel.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(input, 0) }, 200)
                } else {
                    // A detached input has no window token, so the hide call is skipped.
                    input.windowToken?.let {
                        (panel.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it, 0)
                    }
                }
            }
            CHANNEL_ROW_FOCUS -> {
                FocusHelper.animateFocus(focused, hasFocus)
                val row = target as ChannelViewHolder
                val color = focused.context.getColor(if (hasFocus) R.color.slate_50 else R.color.slate_300)
                row.name.setTextColor(color)
                row.name.ellipsizeMarquee(hasFocus)
            }
            else -> {
                val panel = target as LiveChannelPanel
                // If the tag is not a ChannelRowHolder, the title step is skipped and the index
                // below defaults to -1.
                val holder = focused.tag as? ChannelRowHolder
                holder?.title?.ellipsizeMarquee(hasFocus)
                // A pending hide is cancelled only when the view losing focus is the panel's
                // pendingHide. Other rows losing focus leave it in place.
                if (!hasFocus && panel.pendingHide === focused) {
                    panel.cancelHide()
                }
                val holderIndex = holder?.index ?: -1
                // Example: a holder at index 5 gaining focus calls setFocusTarget(1, 5). No holder
                // gives -1, and nothing is reported.
                if (hasFocus && holderIndex >= 0) {
                    panel.setFocusTarget(TARGET_CHANNEL_LIST, holderIndex)
                }
            }
        }
    }

    companion object {
        const val CHANNEL_ROW_FOCUS = 0
        const val PANEL_ENTRY_ROW = 1
        const val CHANNEL_ITEM_FOCUS = 2
        const val CONFIRM_PANEL_INPUT_FOCUS = 3

        /**
         * Used only as the first argument of setFocusTarget in the last branch.
         */
        private const val TARGET_CHANNEL_LIST = 1
    }
}

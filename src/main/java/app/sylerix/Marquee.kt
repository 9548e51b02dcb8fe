package app.sylerix

import android.text.TextUtils
import android.widget.TextView
import app.focus.ScrollRunnable

/**
 * Marquee while focused, end ellipsis otherwise; a switch into marquee restarts it after the
 * ellipsize change has been laid out.
 */
internal fun TextView.ellipsizeMarquee(focused: Boolean) {
    val mode = if (focused) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
    val changed = ellipsize != mode
    if (changed) ellipsize = mode
    if (focused) marqueeRepeatLimit = -1
    if (focused && changed) {
        isSelected = false
        post(ScrollRunnable(this, 0))
    } else {
        isSelected = focused
    }
}

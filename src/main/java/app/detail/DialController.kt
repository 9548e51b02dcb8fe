package app.detail

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import app.sylerix.data.MediaItem
import dev.melsavia.tv.MainActivity
import uniffi.sylerix_ffi.SylerixFunctions

/**
 * Channel-number entry on the classic home: MainScreenController collects the digits into
 * [digitBuffer] and shows [overlayView]; [commitTask] plays the matching channel once
 * [commitAtMillis] has passed without another digit.
 */
internal class DialController(val activity: MainActivity, val shell: MainScreenController) {
    var overlayView: View? = null
    val digitBuffer = StringBuilder()
    var commitAtMillis = 0L

    val commitTask: Runnable = object : Runnable {
        override fun run() {
            // Each digit pushes the deadline back; the task waits out the rest of it.
            val wait = commitAtMillis - SystemClock.uptimeMillis()
            if (wait > 0) {
                activity.mainHandler.postDelayed(this, wait)
                return
            }
            val match = findMatchingChannel()
            dismissOverlay()
            if (match != null) shell.contentHolder.logLiveEvent(match.id, "", match.title, "")
        }
    }

    /** The playable item of the page whose channel number the core matches to the typed digits. */
    fun findMatchingChannel(): MediaItem? {
        val items = shell.contentHolder.playableItems
        if (items.isEmpty() || digitBuffer.isEmpty()) return null
        val numbers = ArrayList<Int>(items.map { it.channelNumber })
        val index = SylerixFunctions.matchChannelNumber(digitBuffer.toString(), numbers) ?: return null
        return items.getOrNull(index.i)
    }

    fun dismissOverlay() {
        activity.mainHandler.removeCallbacks(commitTask)
        overlayView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlayView = null
        digitBuffer.setLength(0)
    }
}

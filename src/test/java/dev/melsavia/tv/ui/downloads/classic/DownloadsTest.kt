/*
 * Starts the downloads screen and checks that only its title and its empty line are visible, in
 * that order.
 */
package dev.melsavia.tv.ui.downloads.classic

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The downloads screen: the core lists no offline packages, so the screen shows its empty line. */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    /**
     * Collects text views depth-first in child order. A TextView is returned without looking
     * inside it, so the result follows the layout order.
     */
    private fun texts(v: View): List<TextView> =
        if (v is TextView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    @Test fun showsTheEmptyLine() {
        val activity = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        // One idle runs the work posted while the screen started, before the visible texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(activity.window.decorView).filter { it.isShown }.map { it.text.toString() }
        assertEquals(listOf("我的下载", "暂无下载"), shown)
    }
}

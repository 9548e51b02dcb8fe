package iptv

import app.detail.MainScreenController
import app.guide.KeyInterceptLayout
import android.view.ViewGroup
import dev.melsavia.tv.MainActivity

/**
 * CH+/CH- dial of the classic home: MainScreenController moves [index] over the page's playable
 * items and shows them in [overlay]; [advanceTask] plays the centred channel once the keys stop
 * for zapCommitMs.
 */
internal class IptvDialController(val activity: MainActivity, val controller: MainScreenController) {
    var overlay: KeyInterceptLayout? = null
    var index = 0

    val advanceTask = Runnable {
        val item = controller.contentHolder.playableItems.getOrNull(index)
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
        if (item != null) controller.contentHolder.logLiveEvent(item.id, "", item.title, "")
    }
}

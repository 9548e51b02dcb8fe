package iptv

import app.detail.MainScreenController
import app.guide.KeyInterceptLayout
import app.player.DispatchRunnable2
import app.task.ItemTask
import dev.melsavia.tv.MainActivity

/**
 * CH+/CH- dial of the classic home: MainScreenController moves [index] over the page's playable
 * items and shows them in [overlay]; [advanceTask] plays the centred channel once the keys stop
 * for zapCommitMs.
 */
internal class IptvDialController(val activity: MainActivity, val controller: MainScreenController) : ItemTask() {
    var overlay: KeyInterceptLayout?
        get() = view
        set(value) { view = value }
    var index: Int
        get() = key
        set(value) { key = value }

    init { context = controller }

    val advanceTask = DispatchRunnable2(this, 11)
}

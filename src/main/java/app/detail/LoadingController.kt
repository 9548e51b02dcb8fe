package app.detail

import dev.melsavia.tv.MainActivity

/**
 * The classic home's "connecting" view, shown while the boot waits for the network. The view is
 * built by MainScreenController.showLoading and kept in [extra] for reuse.
 */
internal class LoadingController(val activity: MainActivity, val owner: MainScreenController) {
    var extra: Any? = null
}

package app.detail

/**
 * The classic home's plain callbacks. Kind 0: a sidebar entry took focus, which counts as user
 * activity. Kind 1: the exit dialog's confirm, which closes the app. Kind 2 listens for focus
 * leaving the sidebar: the entry preview still waiting is dropped, so it can't switch the page
 * under the content that now has focus.
 */
internal class ControllerCallback(private val controller: MainScreenController, private val kind: Int) : DialogActionListener,
    SidebarFocusListener {
    override fun onFocusLost() {
        val nav = controller.sidebarController
        nav.pendingPreview?.let { nav.handler.removeCallbacks(it) }
        nav.pendingPreview = null
    }

    override fun run() {
        when (kind) {
            0 -> controller.markActivity()
            else -> controller.sidebarController.activity.finish()
        }
    }
}

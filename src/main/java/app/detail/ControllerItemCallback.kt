package app.detail

import app.player.DispatchRunnable
import app.sylerix.NavItem

/**
 * Sidebar item callbacks of the classic home. Kind 0: a click opens the entry. Kind 1: focus
 * previews the entry (its page, or its tool without focus) once focus has rested there for
 * [PREVIEW_DELAY_MS]; moving on cancels the pending preview.
 */
internal class ControllerItemCallback(private val controller: MainScreenController, private val kind: Int) : SidebarListener {
    override fun onSelected(item: NavItem) {
        val nav = controller.sidebarController
        when (kind) {
            0 -> nav.onNavItemSelected(item)
            else -> {
                nav.pendingPreview?.let { nav.handler.removeCallbacks(it) }
                // The current entry is already shown.
                if (item.id == controller.currentChannelId) {
                    nav.pendingPreview = null
                    return
                }
                val preview = DispatchRunnable(controller, 13, item)
                nav.pendingPreview = preview
                nav.handler.postDelayed(preview, PREVIEW_DELAY_MS)
            }
        }
    }

    companion object {
        const val PREVIEW_DELAY_MS = 300L
    }
}

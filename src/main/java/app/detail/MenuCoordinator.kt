package app.detail

import android.view.View
import android.widget.FrameLayout
import app.main.MainNavigation
import dev.melsavia.tv.SidebarRecyclerView

/**
 * Rebuilds the classic home's sidebar after private pages were unlocked or locked (the profile
 * screen's SettingsScreenFactory kinds 3 and 4): the fixed head entries, then the page tabs the
 * core lists now.
 */
internal object MenuCoordinator {
    /** The main layout's parts: the activity's root, the content container and the sidebar. */
    fun setupMainLayout(nav: MainNavigation): Triple<View, FrameLayout, SidebarRecyclerView> =
        Triple(nav.activity.window.decorView, nav.shell.contentHolder.contentContainer, nav.sidebarNav)

    /** Redraws the fixed entries (profile, search, history) at the head of the sidebar. */
    @Suppress("UNUSED_PARAMETER")
    fun addHeadMenuItems(nav: MainNavigation, pagesContainer: FrameLayout) {
        nav.sidebarAdapter.notifyItemRangeChanged(0, nav.menuEntries.size)
    }

    /** Lists the pages again and puts them after the head entries (PageListLoader). */
    @Suppress("UNUSED_PARAMETER")
    suspend fun addDynamicMenuPlaceholder(nav: MainNavigation, pagesContainer: FrameLayout, sidebarView: SidebarRecyclerView) =
        loadNavItems(nav)
}

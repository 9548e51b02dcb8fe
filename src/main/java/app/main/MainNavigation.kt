package app.main

import android.os.Handler
import android.os.Looper
import app.detail.MainScreenController
import app.player.DispatchRunnable2
import app.sylerix.NavItem
import app.sylerix.SidebarAdapter
import app.sylerix.UiSupplier
import dev.melsavia.tv.MainActivity
import dev.melsavia.tv.SidebarRecyclerView

/**
 * The classic home's sidebar: fixed tool entries (profile, search, history), a divider, then the
 * page tabs. Selecting a page shows it in the content area; any other entry opens its tool.
 */
internal class MainNavigation(@JvmField val activity: MainActivity, @JvmField val shell: MainScreenController) {

    lateinit var sidebarNav: SidebarRecyclerView
    lateinit var sidebarAdapter: SidebarAdapter
    val handler = Handler(Looper.getMainLooper())

    /** The fixed entries, built once on first use (UiSupplier kind 4 reads the tenant's flags). */
    @Suppress("UNCHECKED_CAST")
    val menuEntries: List<NavItem> by lazy { (UiSupplier(this, 4) as () -> Any?).invoke() as List<NavItem> }

    /** Uptime of the last key or touch on the home. */
    var lastActivityAt = 0L

    /** The focus preview waiting to show a sidebar entry; removed when the user moves on. */
    var pendingPreview: Runnable? = null

    /**
     * Focuses the entry of the current page, or the list itself when that entry is not laid out
     * or refuses focus.
     */
    fun focusSelectedNavItem() {
        @Suppress("UNCHECKED_CAST")
        val index = (sidebarAdapter.items as List<NavItem>).indexOfFirst { it.id == sidebarAdapter.currentPageId }
        if (index >= 0) {
            sidebarNav.scrollToPosition(index)
            val view = sidebarNav.findViewHolderForAdapterPosition(index)?.itemView
            if (view != null && view.requestFocus()) return
        }
        sidebarNav.requestFocus()
    }

    /**
     * A page closes any open tool and is selected, then its content takes focus 120 ms later.
     * Other entries open their tool with focus.
     */
    fun onNavItemSelected(navItem: NavItem) {
        if (navItem.isPage) {
            shell.contentRouter.hideTool()
            val pageController = shell.contentHolder
            pageController.selectPage(navItem.id)
            pageController.contentContainer.postDelayed(DispatchRunnable2(this, 14), 120L)
            return
        }
        shell.contentRouter.showTool(navItem.id, true)
    }

    /** Redraws the sidebar rows (DispatchRunnable2 kind 10). */
    fun refresh() {
        sidebarAdapter.notifyDataSetChanged()
    }

    /**
     * Lists the fixed entries, a divider and the pages. The current id stays selected when it is
     * still listed; otherwise the first page is selected.
     */
    fun updateNavItems(channels: ArrayList<NavItem>) {
        val all = ArrayList<NavItem>(menuEntries)
        all.add(NavItem("__divider__", "", null, false, null, null, false, false, 508))
        all.addAll(channels)
        sidebarAdapter.setItems(all)
        val current = shell.currentChannelId ?: return
        sidebarAdapter.setCurrentPageId(current)
        if (menuEntries.any { it.id == current } || channels.any { it.id == current }) return
        channels.firstOrNull()?.let { shell.contentHolder.selectPage(it.id) }
    }
}

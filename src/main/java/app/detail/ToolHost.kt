/*
 * Implementers write only the classic-named members. Each HomeHost default here forwards its
 * arguments unchanged and in order, so HomeHost callers reach the classic home without knowing its
 * names.
 */
package app.detail

import android.widget.FrameLayout
import app.sylerix.NavItem
import events.SearchScopeEvent

/**
 * HomeHost under the names the classic home (MainScreenController) gives its members; each
 * HomeHost call hands on to the classic name.
 */
interface ToolHost : HomeHost {
    val contentContainer: FrameLayout
    /**
     * Dialogs the activity shows over the home are added to this same content container.
     */
    override val dialogAnchor: FrameLayout get() = contentContainer

    fun setupSidebar()
    /**
     * setupSidebar is the classic home's one-time view build, reached from onCreate through
     * onAttach.
     */
    override fun onAttach() = setupSidebar()

    fun cancelPendingCallbacks()
    override fun onDetach() = cancelPendingCallbacks()

    fun updateSidebarItems(items: ArrayList<NavItem>, currentItem: NavItem?)
    override fun onNavLoaded(pages: ArrayList<NavItem>, initial: NavItem?) = updateSidebarItems(pages, initial)

    fun showCategory(pageId: String?, items: ArrayList<NavItem>)
    override fun showTab(activeId: String?, pages: ArrayList<NavItem>) = showCategory(activeId, pages)

    fun setSidebarData(items: List<NavItem>)
    override fun onPagesChanged(pages: List<NavItem>) = setSidebarData(pages)

    fun applySearchQuery(query: String, voiceMode: Boolean)
    override fun openSearchWithQuery(query: String, focusContent: Boolean) = applySearchQuery(query, focusContent)

    fun dismissRoute(route: SearchScopeEvent): Boolean
    /**
     * The Boolean from dismissRoute is returned unchanged to popRoute's caller.
     */
    override fun popRoute(route: SearchScopeEvent): Boolean = dismissRoute(route)

    fun handleBackPress()
    override fun onBack() = handleBackPress()
}

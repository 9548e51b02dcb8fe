package app.detail

import android.view.KeyEvent
import android.widget.FrameLayout
import app.sylerix.NavItem
import events.SearchScopeEvent

/**
 * The home screen that MainActivity hosts: the classic one (MainScreenController) or the yogurt
 * one (YogurtHome), chosen by the UI variant. A member that only one home has is a no-op in the
 * other.
 */
interface HomeHost {
    /** Parent of the dialogs the activity shows over the home (the OTA update dialog). */
    val dialogAnchor: FrameLayout

    val isResumed: Boolean get() = false

    /** Builds the home's views; called once from onCreate, after setContentView. */
    fun onAttach()

    /** Drops pending callbacks; called from onDestroy. */
    fun onDetach()

    /** The boot's tabs, with the launch tab (null leaves the selection alone). */
    fun onNavLoaded(pages: ArrayList<NavItem>, initial: NavItem?)

    /** New tabs after private pages were unlocked; [activeId] is selected when not null. */
    fun showTab(activeId: String?, pages: ArrayList<NavItem>)

    fun onPagesChanged(pages: List<NavItem>)

    fun openSearchWithQuery(query: String, focusContent: Boolean)

    fun currentRoute(): SearchScopeEvent

    fun popRoute(route: SearchScopeEvent): Boolean

    fun onBack()

    /** Null when the home does not decide; the activity then handles the key. */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean?

    fun onHidden()

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    /** Loading state shown while the boot waits for the network. */
    fun showLoading() {}

    fun hideLoading() {}

    fun isLoadingShown(): Boolean = false

    fun markActivity() {}
}

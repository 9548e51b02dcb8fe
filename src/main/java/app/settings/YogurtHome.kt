/*
 * Hosts a TV home screen inside the activity's content view and routes its key, back and lifecycle
 * events. onAttach inflates the layout and builds the toolbar (PlayerHolder), the tab row
 * (TabRow), the content grid (YgHomeController), the OverlayController that joins them, and the
 * channel dial; pages such as detail, search and tools are pushed as layers over the home through
 * PlayerBridge. Navigation data arrives through onNavLoaded, showTab and onPagesChanged, which
 * rebuild the tabs with setTabs, and setTabs loads the chosen page through selectTab. pendingTabId
 * remembers the tab a first layer was opened from, so overlays are dropped when that tab
 * disappears. Most methods need onAttach to have run first and check isAttached.
 */
package app.settings

import android.content.Context
import android.content.res.ColorStateList
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.mingming.tv.leanback.R

import dev.melsavia.tv.MainActivity
import dev.melsavia.tv.ui.yogurt.home.YgGridView
import dev.melsavia.tv.ui.yogurt.home.YgTool

import app.sylerix.Core
import app.sylerix.FocusChangeListener
import app.sylerix.MigrationHelper
import app.sylerix.NavItem
import app.sylerix.SharedAppState
import app.sylerix.FocusChangeListener2
import app.sylerix.UiAction
import app.sylerix.UiSupplier
import app.search.BoundFunctionAdapter
import app.search.NavigateToSearchEvent
import app.search.SearchBoxEvent
import app.focus.ScrollRequest
import app.detail.HomeHost
import app.errors.PlayerBridge
import app.channel.OverlayController
import events.SearchScopeEvent
import ui.FocusUtils
import ui.RadialBackgroundDrawable
import ui.ThemeTokens

import kotlinx.coroutines.launch

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.abs

import uniffi.sylerix_ffi.SylerixFunctions
import app.sylerix.data.ChannelGroup
import app.sylerix.data.MediaItem
import app.sylerix.data.PageEntry

/**
 * Implements HomeHost for the activity; every lateinit view controller below is assigned only in
 * onAttach.
 */
class YogurtHome(
    @JvmField val activity: MainActivity,
) : HomeHost {

    /**
     * Assigned in onAttach after toolbar, tabs and content, which it takes as arguments;
     * isAttached tests only this field.
     */
    lateinit var nav: OverlayController
    lateinit var tabs: TabRow
    lateinit var toolbar: PlayerHolder
    lateinit var content: YgHomeController
    /**
     * Set by onResume, even before attach; onPause returns early until it has been set.
     */
    private var resumed = false
    /**
     * The inflated home root; dialogAnchor throws while it is null, and onDetach uses it to remove
     * the focus listener.
     */
    private var rootLayout: FrameLayout? = null
    lateinit var dial: DialPanel
    lateinit var layers: PlayerBridge
    /**
     * Kept so onDetach can remove the same global focus listener that onAttach added.
     */
    private var focusListener: FocusChangeListener? = null
    /**
     * Id of the tab under the first layer pushed over the bare home; onPagesChanged clears
     * overlays when this id is no longer among the pages, and it is reset when the layer stack
     * empties.
     */
    private var pendingTabId: String? = null

    companion object {
        /**
         * Static entry points that forward to openDetail and openSectionBrowser on the given home.
         */
        @JvmStatic
        fun pushRelatedPage(home: YogurtHome, card: MediaItem, entry: PageEntry) = home.openDetail(card, entry)

        @JvmStatic
        fun pushTabPage(home: YogurtHome, state: ChannelGroup, index: Int) = home.openSectionBrowser(state, index)
    }

    private lateinit var wifi: ImageView

    /**
     * True once onAttach has assigned nav; reading the other lateinit fields before then throws
     * UninitializedPropertyAccessException.
     */
    fun isAttached(): Boolean = ::nav.isInitialized

    /**
     * Last key passed to Core.setCurrentPage, so selecting the same tab again does not notify Core
     * twice.
     */
    private var selectedTab: String? = null

    /**
     * Computed once on first access and then reused; uiContext casts the value to Context.
     */
    private val contextLazy = lazy(AppAction(this, 6))

    fun uiContext(): Context = contextLazy.value as Context

    fun getContext(): Context = uiContext()

    /**
     * Pushes a detail screen for a card as a new layer, with a focus restorer chosen by whether
     * anything is already on the stack.
     */
    fun openDetail(card: MediaItem, entry: PageEntry) {
        val top = layers.getTopLayer()
        // Over the bare home the restorer is a grid snapshot from captureFocus; over another layer
        // it is a ClickFocusAction holding the current focus and that layer.
        val focus: () -> Any? = if (top == null) captureFocus()
        else ClickFocusAction(activity.currentFocus, top, 0)
        // Only the first layer records the tab, so deeper layers keep the original one.
        if (top == null) pendingTabId = content.focusedTab
        layers.pushLayer(createRelatedScreen(card, entry), focus)
    }

    /**
     * Pushes a browser for one section of the content's focused tab, opened at the given index.
     */
    fun openSectionBrowser(state: ChannelGroup, index: Int) {
        // Returns without pushing anything when the content's focused tab is null or no longer in
        // the tab list.
        val tab = tabs.tabs.firstOrNull { it.id == content.focusedTab } ?: return
        val focus = captureFocus()
        // Unlike openDetail, this records the tab even when layers are already open.
        pendingTabId = tab.id
        layers.pushLayer(
            BrowserView(
                uiContext(),
                activity.lifecycleScope,
                tab,
                state,
                index,
                SelectionCallback(this, 1),
                UiAction(this, 9, tab),
                BoundFunctionAdapter(
                    2,
                    this,
                    YogurtHome::class.java,
                    "openDetail",
                    "openDetail(Lapp/sylerix/data/MediaItem;Lapp/sylerix/data/PageEntry;)V",
                    0,
                    8
                ),
                UiAction(this, 9, tab)
            ), focus
        )
    }

    /**
     * Only the top layer is reset; the layers under it are left as they are.
     */
    override fun onStop() {
        if (isAttached()) layers.getTopLayer()?.reset()
    }

    /**
     * SEARCH_BOX while a search page is the top layer; otherwise the caller is told to navigate to
     * search.
     */
    override fun currentRoute(): SearchScopeEvent =
        if (isAttached() && layers.getTopLayer() is YgSearchPage) SearchBoxEvent.SEARCH_BOX
        else NavigateToSearchEvent.NAVIGATE_TO_SEARCH

    /**
     * Returns true after emptying the top search page's query and redrawing it; false when the
     * route is not the search box or no search page is on top, so the caller handles it.
     */
    override fun popRoute(route: SearchScopeEvent): Boolean {
        if (route !is SearchBoxEvent) return false
        val panel = layers.getTopLayer() as? YgSearchPage ?: return false
        panel.queryBuffer.builder.clear()
        panel.updateQueryDisplay()
        return true
    }

    /**
     * Back runs through these cases in order: not attached, a focused top layer, closing a layer,
     * the slate hint, the toolbar, the exit hint and finally the panel's own back.
     */
    override fun onBack() {
        if (!isAttached()) {
            // Before attach the home has no panels, so the activity handles back itself.
            activity.launchAction(null)
            return
        }
        val top = layers.getTopLayer()
        // A top layer that reports isFocused2 keeps the key, and nothing is popped.
        if (top != null && top.isFocused2()) return
        // popLayer returns true when a layer was closed; once the stack is empty no tab is pending
        // any more.
        if (layers.popLayer()) {
            if ((layers.state as ArrayList<LayerState>).isEmpty()) pendingTabId = null
            return
        }
        val nav = nav
        // The zone is the panel holding the view returned by the aux panel action; it is null when
        // that view is in none of them.
        val zone = nav.findPanelFor((nav.auxPanel as AppAction).invoke() as View?)
        // A visible slate hint is cleared first, and focus goes to the toolbar: it is shown if
        // hidden, else its selected tool button takes focus.
        if (nav.slateHintText != null) {
            nav.slateHintText = null
            if (!nav.isToolbarShown()) {
                nav.showToolbar()
            } else {
                (nav.toolbarPresenter as PlayerHolder).focusedView()?.requestFocus()
            }
        } else if (zone == PanelType.TOOLBAR) {
            // Back from the toolbar returns to the tabs.
            nav.showTabs(true)
        } else if (zone != PanelType.CONTENT && zone != null) {
            // A second BACK within 2.5 s exits; the first one only shows the hint.
            val now = SystemClock.uptimeMillis()
            // Example: a first BACK at 10 000 ms stores the time and shows the hint; a second at
            // 12 000 ms is 2 000 ms later, within 2 500, so the time resets to 0 and the side
            // panel action runs; a second at 13 000 ms would show the hint again. 0 means no hint
            // is pending.
            val last = nav.lastToggleTime
            if (last != 0L && now - last <= 2500L) {
                nav.lastToggleTime = 0L
                (nav.sidePanel as AppAction).invoke()
            } else {
                nav.lastToggleTime = now
                (nav.extraController as ShowResultsAction).invoke()
            }
        } else {
            // In the content, or with no zone, the pending exit hint is dropped and the
            // OverlayController handles back.
            nav.lastToggleTime = 0L
            nav.onBackPressed()
        }
    }

    /**
     * Pushes the filter page for the selected tab; showBack is passed both to the page and to its
     * voice search callback.
     */
    fun openMenu(showBack: Boolean) {
        val top = layers.getTopLayer()
        // The pending tab is recorded only over the bare home and only when showBack is set, and
        // it comes from the tab row's selected key rather than the content.
        if (top == null && showBack) pendingTabId = tabs.selectedKey
        val focus: () -> Any? = if (top == null) captureFocus()
        else ClickFocusAction(activity.currentFocus, top, 1)
        val container = FilterViewModel(
            uiContext(),
            activity.lifecycleScope,
            SelectionCallback(this, 3),
            VoiceSearchCallback(this, showBack),
            BoundFunctionAdapter(
                2,
                this,
                YogurtHome::class.java,
                "openDetail",
                "openDetail(Lapp/sylerix/data/MediaItem;Lapp/sylerix/data/PageEntry;)V",
                0,
                7
            ), showBack
        )
        layers.pushLayer(container, focus)
    }

    /**
     * Reuses or pushes the search page through showSearch, then submits the query to it.
     */
    override fun openSearchWithQuery(query: String, focusContent: Boolean) {
        if (!isAttached()) {
            // Before attach the query is logged and discarded.
            Log.i("SyleRix", "yogurt: openSearchWithQuery before attach — dropped (query kept nowhere)")
            return
        }
        val search = showSearch(focusContent)
        search.submit(query)
    }

    fun isTabBarFocused(): Boolean {
        if (!isAttached()) return false
        // True only when the current focus is inside the tab row.
        return tabs.containsView(activity.currentFocus)
    }

    /**
     * Returns null when the key is not handled here, so the activity's default handling runs; true
     * when it is consumed; otherwise the top layer's answer.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? {
        if (!isAttached()) return null

        val top = layers.getTopLayer()
        // An open layer receives every key, and none of the home handling below runs.
        if (top != null) return top.isItemVisible(keyCode)

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val tab = tabs.tabs.firstOrNull { it.id == tabs.selectedKey }
            // MENU opens the filter menu only when the toolbar is not the current panel, focus is
            // on the tabs or the grid, and the selected tab is a page; isVodLibrary decides
            // showBack.
            if (nav.currentPanel != PanelType.TOOLBAR) {
                if (!isTabBarFocused() && !content.isInsideContainer(activity.currentFocus)) return null
                if (tab != null && tab.isPage) {
                    openMenu(tab.isVodLibrary)
                    return true
                }
            }
            return null
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // ENTER on a private tab in the tab bar starts an unlock job in the activity's
            // lifecycle scope; any other case leaves handled null and falls through, ending as
            // null at the DPAD switch.
            val handled = if (!isTabBarFocused()) null
            else {
                val tab = tabs.tabs.firstOrNull { it.id == tabs.selectedKey }
                if (tab == null || !tab.isPrivate) null
                else {
                    activity.lifecycleScope.launch(block = TabUnlockJob(this, tab, null))
                    true
                }
            }
            if (handled != null) return handled
        }

        // Digits pressed on the tab bar are forwarded to the activity as characters.
        if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
            if (!isTabBarFocused()) return null
            // Example: KEYCODE_5 gives 5, plus '0'.code (48) is 53, which is '5'.
            activity.onPinDigit((keyCode - KeyEvent.KEYCODE_0 + '0'.code).toChar())
            return true
        }

        // CH+/CH- step through the current page's channels in the dial.
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            val page = content
            // Channels come only from the cached page of the focused tab, and only while the
            // adapter has rows; otherwise the list is empty and the key is not handled.
            val liveItems = page.focusedTab?.let {
                page.gridDecoration.get(it)?.takeIf { (page.adapter.source as List<*>).isNotEmpty() }?.items
            } ?: emptyList()
            Log.i("SyleRix", "CH key=$keyCode hasCh=${liveItems.isNotEmpty()}")
            if (liveItems.isEmpty()) return null
            val dialCtrl = dial
            // CH+ moves to the previous entry in the list, CH- to the next.
            val step = if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) -1 else 1
            // A hidden dial is first loaded with the list at index 0 and shown, and the step below
            // is applied at once.
            if (dialCtrl.rootView.visibility != View.VISIBLE) {
                if (liveItems.isEmpty()) return true
                dialCtrl.pending = liveItems
                dialCtrl.selectedIndex = 0
                dialCtrl.rootView.bringToFront()
                dialCtrl.rootView.visibility = View.VISIBLE
            }
            val n = dialCtrl.pending.size
            // The second modulo keeps the index in 0 until n. Example with n = 10: a first CH+
            // gives 0 - 1 = -1, -1 % 10 = -1, +10 = 9, 9 % 10 = 9, so the dial opens on the last
            // channel; a first CH- lands on 1.
            dialCtrl.selectedIndex = ((dialCtrl.selectedIndex + step) % n + n) % n
            val n2 = dialCtrl.pending.size
            (dialCtrl.numberNameViews as List<Pair<TextView, TextView>>).forEachIndexed { slot, row ->
                val off = slot - 2
                // Rows farther away than (n2 - 1) / 2 are blanked so no channel appears twice.
                // Example: n2 = 3 gives 1, so the rows at ±2 are hidden; n2 = 1 gives 0, so only
                // the middle row shows.
                val ch = if (abs(off) > (n2 - 1) / 2 && off != 0) null
                else dialCtrl.pending[(dialCtrl.selectedIndex + off).mod(n2)] as MediaItem
                (dialCtrl.rows[slot] as View).visibility =
                    if (ch == null) View.INVISIBLE else View.VISIBLE
                // A channel number of 0 or less shows as blank.
                row.first.text = ch?.channelNumber?.takeIf { it > 0 }?.toString() ?: ""
                row.second.text = ch?.description ?: ""
            }
            // Each press removes and reposts the refresher, so it runs zapCommitMs after the last
            // press in a burst rather than after the first.
            dialCtrl.handler.removeCallbacks(dialCtrl.refresher)
            dialCtrl.handler.postDelayed(
                dialCtrl.refresher,
                SylerixFunctions.zapCommitMs()
            )
            return true
        }

        val nav = nav
        // Direction codes used below: 0 up, 1 down, 2 left, 3 right; any other key is not handled.
        val dir = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> 0; KeyEvent.KEYCODE_DPAD_DOWN -> 1
            KeyEvent.KEYCODE_DPAD_LEFT -> 2; KeyEvent.KEYCODE_DPAD_RIGHT -> 3; else -> return null
        }
        // Any DPAD move cancels a pending exit hint, so the next BACK starts the two-press timing
        // again.
        nav.lastToggleTime = 0L
        val focused = (nav.auxPanel as AppAction).invoke() as View?
        when (nav.findPanelFor(focused)) {
            // Focus outside the known panels is handed to the OverlayController's back handling.
            null -> nav.onBackPressed()

            PanelType.TABS -> {
                val view = focused!!
                // From the tabs, up reveals the toolbar.
                if (dir == 0) {
                    nav.showToolbar()
                } else if (dir == 1) {
                    val grid = nav.contentController as YgHomeController
                    val state = grid.emptyView
                    // Down goes to the retry button when it is visible; otherwise it goes to
                    // column 0 of the first card row (Section2), and nothing moves when there is
                    // no such row.
                    if ((state.retryButton as View).visibility != View.VISIBLE) {
                        val first = (grid.adapter.source as List<*>).indexOfFirst { it is Section2 }
                        if (first >= 0) grid.focusItem(first, 0)
                    } else {
                        (state.retryButton as View).requestFocus()
                    }
                } else {
                    // Left and right move to the neighbouring tab; at either end getOrNull returns
                    // null and focus stays.
                    val views = (nav.tabsController as TabRow).tabViews
                    if (dir == 2) {
                        val index = views.indexOf(view)
                        if (index >= 0) views.getOrNull(index - 1)?.requestFocus()
                    } else if (dir == 3) {
                        val index = views.indexOf(view)
                        if (index >= 0) views.getOrNull(index + 1)?.requestFocus()
                    }
                }
            }

            PanelType.TOOLBAR -> {
                val view = focused!!
                // From the toolbar, down returns to the tabs; up matches no branch and does
                // nothing.
                if (dir == 1) {
                    nav.showTabs(true)
                } else {
                    val views = (nav.toolbarPresenter as PlayerHolder).toolViews
                    if (dir == 2) {
                        val previous = views.getOrNull(views.indexOf(view) - 1)
                        // A view not in the list gives index -1, which getOrNull would turn into
                        // index 0 for right; this check blocks that.
                        val target = if (views.indexOf(view) >= 0) previous else null
                        target?.requestFocus()
                    } else if (dir == 3) {
                        val next = views.getOrNull(views.indexOf(view) + 1)
                        val target = if (views.indexOf(view) >= 0) next else null
                        target?.requestFocus()
                    }
                }
            }

            PanelType.CONTENT -> {
                val view = focused!!
                val grid = nav.contentController as YgHomeController
                // A focused view not inside a ViewLookup row sends up to the tabs and swallows the
                // other directions.
                val holder = grid.gridView.findContainingViewHolder(view) as? ViewLookup
                val result = if (holder == null) {
                    if (dir == 0) GridKeyResult.TO_TABS else GridKeyResult.HANDLED
                } else {
                    val row = (holder as RecyclerView.ViewHolder).bindingAdapterPosition
                    val rows = grid.adapter.source as List<*>
                    // Rows that are not card rows, or a position outside the list, swallow the
                    // key.
                    val cardRow = rows.getOrNull(row) as? Section2
                    if (cardRow == null) {
                        GridKeyResult.HANDLED
                    } else {
                        val column = holder.indexOf(view)
                        if (column < 0) {
                            GridKeyResult.HANDLED
                        } else if (dir == 0) {
                            // Up looks for the nearest earlier card row and skips other row types;
                            // with none, focus leaves the grid for the tabs. findClosestColumn
                            // chooses the column in the target row for the current cell.
                            val target = (row - 1 downTo 0).firstOrNull { rows[it] is Section2 }
                            if (target == null) {
                                GridKeyResult.TO_TABS
                            } else {
                                grid.focusItem(target, grid.findClosestColumn(cardRow.cells[column] as GridItem, target))
                                GridKeyResult.HANDLED
                            }
                        } else {
                            if (dir == 1) {
                                // Down searches later card rows the same way; at the last card row
                                // nothing moves.
                                val target = (row + 1 until rows.size).firstOrNull { rows[it] is Section2 }
                                if (target != null) {
                                    grid.focusItem(target, grid.findClosestColumn(cardRow.cells[column] as GridItem, target))
                                }
                            } else if (dir != 2) {
                                // Right stops at the last cell of the row and left stops at column
                                // 0; neither wraps to another row.
                                if (dir == 3 && column < cardRow.cells.size - 1) {
                                    grid.focusItem(row, column + 1)
                                }
                            } else if (column > 0) {
                                grid.focusItem(row, column - 1)
                            }
                            GridKeyResult.HANDLED
                        }
                    }
                }
                // Leaving the grid goes through the OverlayController's back handling, which moves
                // focus up to the tabs.
                if (result == GridKeyResult.TO_TABS) nav.onBackPressed()
            }
        }
        // Every DPAD direction counts as handled, even when focus did not move.
        return true
    }

    /**
     * Builds the restore action used when a layer opened from the bare home is closed, with a
     * snapshot of the focused grid cell when there is one.
     */
    fun captureFocus(): UiAction {
        val page = content
        var snapshot: ScrollRequest? = null
        val focused = activity.currentFocus
        if (focused != null && page.isInsideContainer(focused)) {
            val holder = page.gridView.findContainingViewHolder(focused) as? ViewLookup
            if (holder != null) {
                val row = (holder as RecyclerView.ViewHolder).bindingAdapterPosition
                val column = holder.indexOf(focused)
                val pageId = page.focusedTab
                // bindingAdapterPosition is -1 for a row that is not bound, and indexOf gives -1
                // for a view outside the row, so either one leaves the snapshot null.
                if (pageId != null && row >= 0 && column >= 0) {
                    // The snapshot keeps the tab id, row, column and the rows list current at
                    // capture time.
                    snapshot = ScrollRequest(pageId, row, column, page.adapter.source as List<*>)
                }
            }
        }
        return UiAction(snapshot, 10, this)
    }

    /**
     * Builds a detail screen for the item and entry; item clicks inside it are wired through a
     * two-argument function reference with index 3.
     */
    fun createRelatedScreen(item: MediaItem, entry: PageEntry) = DetailPresenter(
        uiContext(),
        activity.lifecycleScope,
        item,
        entry,
        SelectionCallback(this, 6),
        BoundFunctionAdapter(
            2,
            this,
            YogurtHome::class.java,
            "openRelatedDetail",
            "openRelatedDetail(Lapp/sylerix/data/MediaItem;Lapp/sylerix/data/PageEntry;)V",
            0,
            3
        )
    )

    /**
     * Search results open through openDetail, and the unary reference with index 6 routes new tabs
     * back to refreshNav.
     */
    fun createSearchPanel(): YgSearchPage = YgSearchPage(
        uiContext(),
        activity.lifecycleScope,
        BoundFunctionAdapter(
            2,
            this,
            YogurtHome::class.java,
            "openDetail",
            "openDetail(Lapp/sylerix/data/MediaItem;Lapp/sylerix/data/PageEntry;)V",
            0,
            4
        ),
        SelectionCallback(this, 2),
        UnaryFunctionReference(
            1,
            this,
            YogurtHome::class.java,
            "refreshNav",
            "refreshNav(Ljava/util/List;)V",
            0,
            6
        )
    )

    /**
     * A toolbar tool was clicked: search opens through openTool, every other tool pushes its page
     * as a layer over the home; focus comes back to the toolbar when the page is closed.
     */
    fun onToolClick(tool: YgTool) {
        // Set before the page is pushed, so focusedView below returns this tool's button as the
        // focus target.
        toolbar.selectedTool = tool
        val ctx = uiContext()
        val page: PanelLayer = when (tool) {
            YgTool.SEARCH -> {
                // Search goes through showSearch, which builds its own focus restorer, so it
                // returns before the one below is made.
                openTool("search", false)
                return
            }
            YgTool.CUSTOMER_SERVICE -> CustomerServiceSection(ctx)
            YgTool.FAVORITES -> FavoritesTab(
                ctx,
                activity.lifecycleScope,
                BoundFunctionAdapter(
                    2,
                    this,
                    YogurtHome::class.java,
                    "openDetail",
                    "openDetail(Lapp/sylerix/data/MediaItem;Lapp/sylerix/data/PageEntry;)V",
                    0,
                    5
                ),
                SelectionCallback(this, 4)
            )
            YgTool.HISTORY -> HistoryPanel(
                ctx,
                activity.lifecycleScope,
                BoundFunctionAdapter(
                    2,
                    this,
                    YogurtHome::class.java,
                    "openDetail",
                    "openDetail(Lapp/sylerix/data/MediaItem;Lapp/sylerix/data/PageEntry;)V",
                    0,
                    6
                ),
                SelectionCallback(this, 5)
            )
            YgTool.SPEED_TEST -> SpeedTestTool(ctx, activity.lifecycleScope)
            YgTool.CLEAN -> CacheCleanPage(ctx, activity.lifecycleScope)
            YgTool.STYLE -> StyleSelectorPanel(ctx, activity)
            YgTool.SETTINGS -> SettingsPage(
                ctx,
                activity,
                UnaryFunctionReference(
                    1,
                    this,
                    YogurtHome::class.java,
                    "refreshNav",
                    "refreshNav(Ljava/util/List;)V",
                    0,
                    6
                ),
                { layer, restoreFocus -> layers.pushLayer(layer, restoreFocus) },
                AppAction(this, 1)
            )
            YgTool.RESTART -> RestartRowHolder(ctx, AppAction(this, 2))
        }
        // The view is captured now and refocused on close only if it is still attached, because
        // onNavLoaded can rebuild the toolbar in between.
        val focus: () -> Any? = (toolbar.focusedView() ?: activity.currentFocus).let { view ->
            { if (view != null && view.isAttachedToWindow) view.requestFocus() }
        }
        // The tab is recorded only when the tool opens over the bare home.
        if (layers.getTopLayer() == null) pendingTabId = content.focusedTab
        layers.pushLayer(page, focus)
    }

    /** A focused tab becomes the selected one; its page loads after the switch debounce. */
    fun onTabFocused(item: NavItem) {
        // Passes debounce as true, so quick moves across tabs load only the tab where focus
        // settles.
        selectTab(item.id, true)
    }

    /** The channel the CH+/CH- dial stopped on is opened like a card click. */
    fun launchChannel(card: MediaItem) {
        // Opens nothing when no entry can be resolved for the card.
        val entry = SylerixFunctions.resolveCardEntry(card, "") ?: return
        activity.handleEntry(entry)
    }

    /** New tabs after private pages were unlocked or locked in the settings page. */
    fun refreshNav(pages: List<NavItem>) {
        // Applied the same way as any other page list change, including dropping overlays whose
        // tab is gone.
        onPagesChanged(pages)
    }

    /** A query from the menu's voice search: opens the search page with it. */
    /** A tool key from an overlay (the filter page's search tab gives "search"): opens that tool. */
    fun handleQuery(query: String, submit: Boolean) {
        openTool(query, submit)
    }

    /**
     * Only the "search" key opens anything; other keys log and show the "coming soon" toast.
     */
    fun openTool(key: String, focusContent: Boolean) {
        if (key == "search") {
            showSearch(focusContent)
            return
        }
        Log.i("SyleRix", "yogurt: $key not implemented yet")
        Toast.makeText(activity, R.string.yg_tool_coming_soon, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns the search page on top of the stack, creating and pushing one when the top layer is
     * something else.
     */
    fun showSearch(focusContent: Boolean): YgSearchPage {
        val existing = layers.getTopLayer() as? YgSearchPage
        if (existing != null) {
            // Input is focused only when asked and not already focused; the pending flag is set
            // before the focus request.
            if (focusContent && !existing.inputFocused) {
                existing.focusInputPending = true
                existing.focusInput()
            }
            return existing
        }
        val top = layers.getTopLayer()
        val focus: () -> Any? = if (top == null) captureFocus()
        else ClickFocusAction(activity.currentFocus, top, 2)
        // As elsewhere, the tab is recorded only when the page opens over the bare home.
        if (top == null) pendingTabId = content.focusedTab
        val panel = createSearchPanel()
        // The new panel's input is focused before pushLayer adds it to the overlay host.
        if (focusContent && !panel.inputFocused) {
            panel.focusInputPending = true
            panel.focusInput()
        }
        layers.pushLayer(panel, focus)
        return panel
    }

    /**
     * Replaces the tab list and rebuilds every tab view, then selects the active tab and, if
     * asked, focuses it. Does nothing before attach.
     */
    fun setTabs(activeId: String?, pages: List<NavItem>, focus: Boolean) {
        if (!isAttached()) return
        // An unknown or null activeId falls back to the first page; with no pages, active is null.
        val active = pages.firstOrNull { it.id == activeId } ?: pages.firstOrNull()
        val row = tabs
        row.tabs = pages
        row.selectedKey = active?.id
        val container = row.container
        container.removeAllViews()
        val views = row.tabViews
        views.clear()
        val ctx = row.context
        val inflater = LayoutInflater.from(ctx)
        val tokens = ThemeTokens.get(ctx)
        val glowRadius = ctx.resources.getDimension(R.dimen.yg_tab_underglow_ry)
        val glowOffset = ctx.resources.getDimension(R.dimen.yg_tab_underglow_center_from_bottom)
        for (item in pages) {
            val tab = inflater.inflate(R.layout.yg_home_tab, container, false) as TextView
            tab.text = item.title
            tab.background = RadialGlowDrawable(tokens.tabGlowFocusedAlpha, glowRadius, glowOffset)
            // Each tab view gets a listener bound to its own NavItem.
            tab.onFocusChangeListener = FocusChangeListener2(row, 5, item)
            container.addView(tab)
            views.add(tab)
        }
        row.updateTabs()
        // An empty page list shows the empty state and selects nothing.
        if (active == null) {
            content.emptyView.setState(LoadState.EMPTY)
            return
        }
        val id = active.id
        // The tab is selected without the debounce, so its page loads at once or comes from the
        // cache.
        selectTab(id, false)
        if (focus) {
            // While the toolbar is shown, the tab row is brought back first so the tab view can
            // take focus.
            if (nav.isToolbarShown()) nav.showTabs(false)
            tabs.findTabView(id)?.requestFocus()
        }
    }

    /**
     * Three separate checks: tab row highlight, Core's current page, and the content page. Each
     * one runs only when its own value differs from key.
     */
    fun selectTab(key: String, debounce: Boolean) {
        if (key != tabs.selectedKey) {
            tabs.selectedKey = key
            tabs.updateTabs()
        }
        if (selectedTab != key) {
            selectedTab = key
            Core.setCurrentPage(key)
        }
        val page = content
        val delay =
            if (debounce) activity.resources.getInteger(R.integer.yg_tab_switch_debounce).toLong()
            else 0L
        // Content is reloaded only when the tab actually changes; reselecting the shown tab only
        // updates the highlight and Core.
        if (key != page.focusedTab) {
            // Runs before the new tab is stored, for every tab change.
            MigrationHelper.instance.resetEngine()
            page.focusedTab = key
            // The generation lets an already posted delayed load notice it is stale.
            val loadGen = ++page.currentPage
            // Cancels the running load and any delayed one, so an earlier tab's result cannot be
            // applied; retries start again from zero.
            page.loadJob?.cancel()
            page.container.removeCallbacks(page.retryRunnable)
            page.retryCount = 0
            val cached = page.gridDecoration.get(key)
            // A cached page is shown at once, with no loading state and no delay.
            if (cached != null) {
                page.applyPage(cached)
            } else {
                // Clear the previous tab's rows while the new page loads.
                page.adapter.source = emptyList<SectionItem>()
                page.adapter.notifyDataSetChanged()
                page.gridView.visibility = View.GONE
                page.emptyView.setState(LoadState.LOADING)
                // With debounce the load is posted on the container; each new selection removes
                // the previous post first, so only the last tab in a fast run is loaded.
                if (delay > 0L) page.container.postDelayed(page.retryRunnable, delay)
                else page.loadPage(loadGen, key)
            }
        }
    }

    /**
     * Removes the focus listener, then clears overlays, hides and empties the dial, and stops
     * pending page loads.
     */
    override fun onDetach() {
        rootLayout?.let { root ->
            focusListener?.let {
                // removeOnGlobalFocusChangeListener throws IllegalStateException on a dead
                // ViewTreeObserver, so it is called only while isAlive is true.
                root.viewTreeObserver.takeIf { observer -> observer.isAlive }
                    ?.removeOnGlobalFocusChangeListener(it)
            }
        }
        focusListener = null
        // The listener is removed even before attach; the rest needs the lateinit controllers.
        if (!isAttached()) return
        layers.clearOverlays()
        val dialCtrl = dial
        dialCtrl.handler.removeCallbacks(dialCtrl.refresher)
        dialCtrl.rootView.visibility = View.INVISIBLE
        dialCtrl.pending = emptyList<MediaItem>()
        val page = content
        page.container.removeCallbacks(page.retryRunnable)
        page.loadJob?.cancel()
    }

    /**
     * Builds the home under the activity's content view. The order matters: the toolbar, tabs and
     * content must exist before the OverlayController that takes them, and assigning nav is what
     * makes isAttached true.
     */
    override fun onAttach() {
        val host = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val root = activity.layoutInflater.inflate(R.layout.yg_home, host, false) as FrameLayout
        // Insert below the passcode overlay so it stays on top.
        val passcodeOverlay = activity.findViewById<View>(R.id.appPasscodeOverlay)
        // Example: with the passcode overlay at index 2 of host, the root goes in at 2 and the
        // overlay moves to 3, so it is drawn above; otherwise the root is appended last.
        host.addView(
            root,
            if (passcodeOverlay != null && passcodeOverlay.parent === host) host.indexOfChild(passcodeOverlay)
            else host.childCount
        )
        rootLayout = root

        root.background = RadialBackgroundDrawable(activity, true)

        val t0 = ThemeTokens.get(uiContext())
        val topBar = root.findViewById<View>(R.id.yg_home_topbar)
        val toolRow = root.findViewById<LinearLayout>(R.id.yg_home_toolbar)
        val tabScroll = root.findViewById<View>(R.id.yg_home_tab_scroll)
        val contentLayout = root.findViewById<FrameLayout>(R.id.yg_home_content)
        wifi = root.findViewById<ImageView>(R.id.yg_home_wifi)
        // The toolbar's scroll container is made non-focusable so DPAD focus lands on the tool
        // buttons.
        root.findViewById<View>(R.id.yg_home_toolbar_scroll).isFocusable = false
        toolbar = PlayerHolder(
            uiContext(),
            toolRow,
            root.findViewById<LinearLayout>(R.id.yg_home_status_icons),
            UnaryFunctionReference(
                1,
                this,
                YogurtHome::class.java,
                "onToolClick",
                "onToolClick(Ldev/melsavia/tv/ui/yogurt/home/YgTool;)V",
                0,
                4
            )
        )
        tabs = TabRow(
            uiContext(),
            root.findViewById<LinearLayout>(R.id.yg_home_tab_row),
            UnaryFunctionReference(
                1,
                this,
                YogurtHome::class.java,
                "onTabFocused",
                "onTabFocused(Lapp/sylerix/NavItem;)V",
                0,
                5
            )
        )
        content = YgHomeController(
            uiContext(),
            activity.lifecycleScope,
            contentLayout,
            root.findViewById<YgGridView>(R.id.yg_home_grid),
            SelectionCallback(this, 0),
            BoundFunctionAdapter(
                2,
                this,
                YogurtHome::class.java,
                "openDetail",
                "openDetail(Lapp/sylerix/data/MediaItem;Lapp/sylerix/data/PageEntry;)V",
                0,
                1
            ),
            BoundFunctionAdapter(
                2,
                this,
                YogurtHome::class.java,
                "openSectionBrowser",
                "openSectionBrowser(Lapp/sylerix/data/ChannelGroup;I)V",
                0,
                2
            )
        )
        // Takes the toolbar, tab row and content controllers built above, plus three actions: the
        // focused-view lookup used as auxPanel, the side panel action, and a reference to
        // showExitHint.
        nav = OverlayController(
            t0,
            topBar,
            toolRow,
            tabScroll,
            contentLayout,
            toolbar,
            tabs,
            content,
            AppAction(this, 0),
            AppAction(this, 4),
            ShowResultsAction(0, this, YogurtHome::class.java, "showExitHint", "showExitHint()V", 0)
        )
        // The content's empty view gets an action on this home as its dismiss handler.
        content.emptyView.onDismiss = AppAction(this, 5)

        dial = DialPanel(
            uiContext(),
            root,
            activity.mainHandler,
            UnaryFunctionReference(
                1,
                this,
                YogurtHome::class.java,
                "launchChannel",
                "launchChannel(Lapp/sylerix/data/MediaItem;)V",
                0,
                3
            )
        )
        // Children present before the overlay host is added; layers hide them while an overlay is shown.
        val hostChildren = (0 until root.childCount).map { root.getChildAt(it) }
        val overlayHost = FrameLayout(uiContext())
        overlayHost.clipChildren = false
        overlayHost.clipToPadding = false
        // The overlay host starts hidden and fills the root.
        overlayHost.visibility = View.GONE
        root.addView(
            overlayHost,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        layers = PlayerBridge(overlayHost, UiSupplier(hostChildren, 13))
        val listener = FocusChangeListener(this, 3)
        // The listener is stored so onDetach can remove it.
        root.viewTreeObserver.addOnGlobalFocusChangeListener(listener)
        focusListener = listener
    }

    /**
     * Clears overlays and the slate hint, rebuilds the toolbar when the set of visible tools
     * changed, then rebuilds the tabs and focuses the initial one.
     */
    override fun onNavLoaded(pages: ArrayList<NavItem>, initial: NavItem?) {
        if (isAttached()) {
            layers.clearOverlays()
            nav.slateHintText = null
        }
        val toolbar = toolbar
        val visibleTools = ArrayList<YgTool>()
        for (tool in YgTool.entries) {
            // Visibility is chosen by ordinal: 0 needs a non-empty customer service list from the
            // active profile or the shared items; 1 and 3 follow profile flags and default to
            // shown; 6 needs at least two enabled variants; 8 is never shown; any ordinal above 8
            // throws NoWhenBranchMatchedException.
            val shown = when (tool.ordinal) {
                0 -> (SharedAppState.activeProfile?.customerService ?: SharedAppState.sharedItems).isNotEmpty()
                1 -> SharedAppState.activeProfile?.showSearch ?: true
                2, 4, 5, 7 -> true
                3 -> SharedAppState.activeProfile?.showHistory ?: true
                6 -> MigrationHelper.enabledVariants().size >= 2
                8 -> false
                else -> throw NoWhenBranchMatchedException()
            }
            if (shown) visibleTools.add(tool)
        }
        // ArrayList equality compares tools in order, so an unchanged list skips the rebuild and
        // the existing buttons keep their focus.
        if (visibleTools != toolbar.tools) {
            toolbar.tools = visibleTools
            // A selected tool that is now hidden is cleared, so focusedView does not return a
            // stale button.
            if (!visibleTools.contains(toolbar.selectedTool)) {
                toolbar.selectedTool = null
            }
            val ctx = toolbar.context
            val tokens = ThemeTokens.get(ctx)
            val inflater = LayoutInflater.from(ctx)
            val toolRow = toolbar.toolRow
            toolRow.removeAllViews()
            val toolViews = toolbar.toolViews
            toolViews.clear()
            val statusIcons = toolbar.statusIcons
            statusIcons.removeAllViews()
            val gap = ctx.resources.getDimensionPixelSize(R.dimen.yg_toolbar_gap)
            val iconSize = ctx.resources.getDimensionPixelSize(R.dimen.yg_home_status_icon)
            val iconGap = ctx.resources.getDimensionPixelSize(R.dimen.yg_home_status_icon_gap)
            val tint = FocusUtils.createTextColorList(tokens)
            visibleTools.forEachIndexed { index, tool ->
                val view = inflater.inflate(
                    if (tool.wide) R.layout.yg_home_tool_button_wide else R.layout.yg_home_tool_button,
                    toolRow,
                    false
                )
                view.background = FocusUtils.createFocusBackground(tokens, tokens.radiusToolbarButton, tokens.surface)
                val icon = view.findViewById<ImageView>(R.id.yg_tool_icon)
                icon.setImageResource(tool.icon)
                icon.imageTintList = tint
                val label = view.findViewById<TextView>(R.id.yg_tool_label)
                label.setText(tool.label)
                label.setTextColor(tint)
                view.contentDescription = ctx.getString(tool.label)
                (view.layoutParams as LinearLayout.LayoutParams).marginStart = if (index == 0) 0 else gap
                FocusUtils.applyFocusEffectDefault(view, tokens.radiusToolbarButton, ToolFocusCallback(toolbar, 4, tool), 4)
                view.setOnClickListener(ToolClickListener(toolbar, 1, tool))
                toolRow.addView(view)
                toolViews.add(view)
                // Each visible tool also gets a status icon tinted in the foreground colour; the
                // icons are hidden from accessibility because the buttons already carry the
                // labels.
                val statusIcon = ImageView(ctx)
                statusIcon.setImageResource(tool.icon)
                statusIcon.imageTintList = ColorStateList.valueOf(tokens.foreground)
                statusIcon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                val params = LinearLayout.LayoutParams(iconSize, iconSize)
                params.marginStart = if (index == 0) 0 else iconGap
                statusIcons.addView(statusIcon, params)
            }
        }
        // Falls back to the first page when no initial tab is given.
        val activeId = initial?.id ?: pages.firstOrNull()?.id
        setTabs(activeId, pages, true)
    }

    /**
     * Rebuilds the tabs. An explicit activeId clears overlays and focuses that tab; a null one
     * keeps the current selection and focuses only if the tab bar already had focus.
     */
    override fun showTab(activeId: String?, pages: ArrayList<NavItem>) {
        if (isAttached() && activeId != null) {
            layers.clearOverlays()
            pendingTabId = null
            nav.slateHintText = null
        }
        val finalTab = activeId ?: tabs.selectedKey
        setTabs(
            finalTab, pages, activeId != null || isTabBarFocused()
        )
    }

    /**
     * Applies a new tab list while keeping the selection when possible. Example: overlays opened
     * from tab "a" and the new list lacks "a", so the overlays are cleared and focus returns to
     * the tabs.
     */
    override fun onPagesChanged(pages: List<NavItem>) {
        // Drop the overlays when the tab they were opened from is gone.
        val leavingLayer =
            isAttached() && (layers.state as ArrayList<LayerState>).isNotEmpty() && pendingTabId != null &&
                (pages.isEmpty() || pages.none { it.id == pendingTabId })
        if (leavingLayer) {
            layers.clearOverlays()
            pendingTabId = null
            nav.slateHintText = null
        }
        // Keeps the selected tab if it is still present; otherwise selects the first page, or none
        // for an empty list.
        val selected = tabs.selectedKey?.takeIf { key -> pages.any { it.id == key } }
            ?: pages.firstOrNull()?.id
        val shouldFocus =
            leavingLayer || (nav.currentPanel == PanelType.TABS && !nav.isToolbarShown() && isTabBarFocused())
        setTabs(
            selected,
            pages,
            shouldFocus
        )
    }

    override fun onHidden() {
    }

    override val dialogAnchor: FrameLayout
        get() = rootLayout
            ?: throw IllegalStateException("YogurtHome.dialogAnchor before attach()")

    override val isResumed: Boolean get() = resumed

    /**
     * Sets the recording flag on the empty view and dims the Wi-Fi icon to 0.35 alpha.
     */
    override fun onResume() {
        resumed = true
        if (!isAttached()) return
        val state = content.emptyView
        if (!state.recording) {
            state.recording = true
            state.updateViews()
        }
        wifi.alpha = 0.35f
    }

    /**
     * Reverses the onResume changes, retries a page in the error state or an empty one, and hides
     * every open layer.
     */
    override fun onPause() {
        if (!resumed) return
        if (!isAttached()) return
        val state = content.emptyView
        if (state.recording) {
            state.recording = false
            state.updateViews()
        }
        wifi.alpha = 1.0f
        val page = content
        val pageId = page.focusedTab
        if (pageId != null) {
            val emptyView = page.emptyView
            // A page in the error state is reloaded at once under the current generation, and any
            // pending retry is dropped.
            if (emptyView.currentState() == LoadState.ERROR) {
                page.focusedTab?.let {
                    page.container.removeCallbacks(page.retryRunnable)
                    emptyView.setState(LoadState.LOADING)
                    page.loadPage(page.currentPage, it)
                }
            } else if ((page.adapter.source as List<*>).isEmpty()) {
                // Reload only when nothing is loading and the page is not cached.
                val job = page.loadJob
                if ((job == null || !job.isActive) && page.gridDecoration.get(pageId) == null) {
                    page.loadPage(page.currentPage, pageId)
                }
            }
        }
        // Layers are only hidden here; they stay on the stack.
        for (entry in (layers.state as ArrayList<LayerState>)) {
            entry.layer.hide()
        }
    }

}

/** The home toolbar: its tool buttons, their status icons and the selected tool. */
class PlayerHolder(
    val context: Context,
    @JvmField val root: LinearLayout,
    val statusIcons: LinearLayout,
    val onToolClick: UnaryFunctionReference,
) {
    /**
     * Same LinearLayout as root; onNavLoaded fills it with one button per visible tool.
     */
    val toolRow: LinearLayout get() = root
    /**
     * Kept in the same order as toolViews, so an index in one list matches the other.
     */
    var tools: List<YgTool> = emptyList()
    var selectedTool: YgTool? = null
    /**
     * Rebuilt together with tools in onNavLoaded and used to move focus left and right in
     * onKeyDown.
     */
    val toolViews = ArrayList<View>()

    /** The button of the selected tool, or null. */
    fun focusedView(): View? = selectedTool?.let { toolViews.getOrNull(tools.indexOf(it)) }

    /** Where focus goes when the toolbar opens: the selected tool, else the first one. */
    val focusTarget: View? get() = focusedView() ?: toolViews.firstOrNull()
}

/** Click on a toolbar button: hands its tool to the toolbar's onToolClick. */
class ToolClickListener(val toolbar: PlayerHolder, val kind: Int, val tool: YgTool) : View.OnClickListener {
    override fun onClick(view: View) {
        // Sends the clicked tool to the toolbar's callback, which onAttach binds to
        // YogurtHome.onToolClick.
        toolbar.onToolClick.invoke(tool)
    }
}

/** Focus on a toolbar button selects its tool. */
class ToolFocusCallback(val toolbar: PlayerHolder, val kind: Int, val tool: YgTool) : (View, Boolean) -> Unit {
    override fun invoke(view: View, hasFocus: Boolean) {
        // Losing focus does not clear the selection, so the last focused tool stays selected.
        if (hasFocus) toolbar.selectedTool = tool
    }
}

/**
 * A one-argument function reference bound to a YogurtHome; index picks the member: 3
 * launchChannel (the CH dial), 4 onToolClick (the toolbar), 5 onTabFocused (the tab row), 6
 * refreshNav (search and settings after a private unlock).
 */
class UnaryFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val index: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // The bound receiver is the YogurtHome passed when the reference was created.
        val home = boundReceiver as YogurtHome
        when (index) {
            3 -> home.launchChannel(p0 as MediaItem)
            4 -> home.onToolClick(p0 as YgTool)
            5 -> home.onTabFocused(p0 as NavItem)
            else -> home.refreshNav(p0 as List<NavItem>)
        }
        // Every branch returns Unit, matching the (Any?) -> Any? signature.
        return Unit
    }
}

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

import com.mingming.tv.leanback.R

import dev.melsavia.tv.MainActivity
import dev.melsavia.tv.ui.yogurt.home.YgGridView

import app.gift.ActionCallback
import app.sylerix.EpgAdapter
import app.sylerix.FocusChangeListener
import app.sylerix.MigrationHelper
import app.sylerix.NavItem
import app.sylerix.SharedAppState
import app.sylerix.TabFocusListener
import app.sylerix.UiSupplier
import app.browse.BrowseCallback
import app.common.BinaryFunctionReference
import app.common.NavigateToSearch
import app.common.SearchBox
import app.focus.ToolFocusCallback
import app.detail.HomeHost
import app.layers.PlayerHolder
import app.channel.OverlayController
import app.refs.UnaryFunctionReference
import app.route.SearchEntry
import app.state.FocusSnapshot
import ui.FocusUtils
import ui.RadialBackgroundDrawable
import ui.ThemeTokens
import app.settings.ViewLookup

import kotlinx.coroutines.launch

import kotlin.math.abs

import uniffi.sylerix_ffi.SylerixFunctions
import uniffi.sylerix_ffi.CardVs
import uniffi.sylerix_ffi.PageEntryVs
import uniffi.sylerix_ffi.PageViewState

class YogurtHome(
    private val activity: MainActivity,
) : HomeHost {

    private lateinit var nav: OverlayController
    private lateinit var tabs: TabRow
    private lateinit var toolbar: ViewLookup
    private lateinit var content: ContentController
    private var resumed = false
    private var rootLayout: FrameLayout? = null
    private lateinit var dial: DialController
    private lateinit var layers: PlayerHolder
    private var focusListener: FocusChangeListener? = null
    /**
     * The tab that was current when the first overlay was pushed. onPagesChanged clears all
     * overlays when that tab disappears.
     */
    private var pendingTabId: String? = null

    private lateinit var wifi: ImageView

    fun isAttached(): Boolean = ::nav.isInitialized

    private var selectedTab: String? = null

    private val contextLazy = lazy(HomeCallback(this, 6))

    fun uiContext(): Context = contextLazy.value as Context

    fun openDetail(card: CardVs, entry: PageEntryVs) {
        val top = layers.topLayer()
        // With no layer open, focus is restored from a grid snapshot. Otherwise it returns to the
        // current view inside the top layer.
        val focus: () -> Unit = if (top == null) captureFocus()
        else FocusRestorer(activity.currentFocus, top, 0)
        // Only the first layer records the tab; nested layers keep the original id.
        if (top == null) pendingTabId = content.currentPageId
        layers.pushLayer(createRelatedScreen(card, entry), focus)
    }

    fun openSectionBrowser(state: PageViewState, index: Int) {
        // Nothing opens when the current page id matches no tab.
        val tab = tabs.tabs.firstOrNull { it.id == content.currentPageId } ?: return
        val focus = captureFocus()
        pendingTabId = tab.id
        layers.pushLayer(
            BrowserView(
                uiContext(),
                activity.lifecycleScope,
                tab,
                state,
                index,
                HomeListener(this, 1),
                BrowseCallback(this, 9, tab),
                BinaryFunctionReference(
                    2,
                    this,
                    YogurtHome::class.java,
                    "openDetail",
                    "openDetail(Luniffi/sylerix_ffi/CardVs;Luniffi/sylerix_ffi/PageEntryVs;)V",
                    0,
                    8
                ),
                ActionCallback(this, 9, tab)
            ), focus
        )
    }

    override fun onStop() {
        if (isAttached()) layers.topLayer()?.reset()
    }

    override fun currentRoute(): SearchEntry =
        if (isAttached() && layers.topLayer() is PanelLayer) SearchBox
        else NavigateToSearch

    override fun popRoute(route: SearchEntry): Boolean {
        if (route !is SearchBox) return false
        // Consumed only when a search panel is on top; its input is cleared.
        val panel = layers.topLayer() as? PanelLayer ?: return false
        panel.updateQueryDisplay()
        panel.cursorInput.clear()
        return true
    }

    override fun onBack() {
        if (!isAttached()) {
            activity.popOverlay(null)
            return
        }
        val top = layers.topLayer()
        // The top layer gets BACK first, then the overlay stack. When the last overlay is popped
        // the tab id is cleared, so onPagesChanged stops tracking it.
        if (top != null && top.onBack()) return
        if (layers.popOverlay()) {
            if (layers.overlays.isEmpty()) pendingTabId = null
            return
        }
        val nav = nav
        val zone = nav.zoneOf(nav.focusProvider() as View?)
        // A pending request is cleared first; BACK then shows the toolbar, or refocuses it when it
        // is already shown.
        if (nav.pending != null) {
            nav.pending = null
            if (!nav.isToolbarShown()) {
                nav.showToolbar()
            } else {
                nav.toolbar.focusTarget()?.requestFocus()
            }
        } else if (zone == PanelType.TOOLBAR) {
            nav.hideToolbar(true)
        } else if (zone != PanelType.CONTENT && zone != null) {
            // A second BACK within 2.5 s exits; the first one only shows the hint.
            val now = SystemClock.uptimeMillis()
            val last = nav.lastBackHint
            if (last != 0L && now - last <= 2500L) {
                // Resetting to 0 means a later BACK starts a new hint instead of exiting again.
                nav.lastBackHint = 0L
                nav.exitAction()
            } else {
                nav.lastBackHint = now
                nav.exitHint()
            }
        } else {
            nav.lastBackHint = 0L
            nav.focusTabs()
        }
    }

    fun openMenu(showBack: Boolean) {
        val top = layers.topLayer()
        // The menu records the tab only when it is opened with a back button.
        if (top == null && showBack) pendingTabId = tabs.selectedKey
        val focus: () -> Unit = if (top == null) captureFocus()
        else FocusRestorer(activity.currentFocus, top, 1)
        val container = HistoryContainer(
            uiContext(),
            activity.lifecycleScope,
            HomeListener(this, 3),
            Factory(this, showBack),
            BinaryFunctionReference(
                2,
                this,
                YogurtHome::class.java,
                "openDetail",
                "openDetail(Luniffi/sylerix_ffi/CardVs;Luniffi/sylerix_ffi/PageEntryVs;)V",
                0,
                7
            ), showBack
        )
        layers.pushLayer(container, focus)
    }

    override fun openSearchWithQuery(query: String, focusContent: Boolean) {
        if (!isAttached()) {
            // Before attach the query is not stored, so it is lost.
            Log.i("SyleRix", "yogurt: openSearchWithQuery before attach — dropped (query kept nowhere)")
            return
        }
        val search = showSearch(focusContent)
        search.submit(query)
    }

    fun isTabBarFocused(): Boolean {
        if (!isAttached()) return false
        return tabs.containsView(activity.currentFocus)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean? {
        // The result has three states: null means the home screen did not consume the key, true
        // means it did.
        if (!isAttached()) return null

        val top = layers.topLayer()
        // An open layer receives every key, and its answer is returned as is.
        if (top != null) return top.onKeyDown(keyCode)

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val tab = tabs.tabs.firstOrNull { it.id == tabs.selectedKey }
            // MENU opens the menu only outside toolbar mode, with focus in the tabs or content,
            // and only for a page tab. VOD library tabs get a back button.
            if (nav.mode != PanelType.TOOLBAR) {
                if (!isTabBarFocused() && !content.containsView(activity.currentFocus)) return null
                if (tab != null && tab.isPage) {
                    openMenu(tab.isVodLibrary)
                    return true
                }
            }
            return null
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // ENTER on a private tab starts an unlock. Any other case falls through and reaches
            // the direction switch, which returns null.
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
            // Maps the key code to its digit character, e.g. KEYCODE_7 becomes '7'.
            activity.handleKey((keyCode - KeyEvent.KEYCODE_0 + '0'.code).toChar())
            return true
        }

        // CH+/CH- step through the current page's channels in the dial.
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            val page = content
            val liveItems = page.currentPageId?.let {
                // Channels come from the cached page only while its rows are shown; an empty grid
                // yields no list and the key is not consumed.
                page.styleCache[it]?.takeIf { page.adapter.data.isNotEmpty() }?.items
            } ?: emptyList()
            Log.i("SyleRix", "CH key=$keyCode hasCh=${liveItems.isNotEmpty()}")
            if (liveItems.isEmpty()) return null
            val dialCtrl = dial
            // CH+ moves to the previous list item and CH- to the next. The first press after the
            // dial opens starts from index 0, so CH+ shows the last channel and CH- the second.
            val step = if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) -1 else 1
            if (dialCtrl.root.visibility != View.VISIBLE) {
                if (liveItems.isEmpty()) return true
                dialCtrl.items = liveItems
                dialCtrl.index = 0
                dialCtrl.root.bringToFront()
                dialCtrl.root.visibility = View.VISIBLE
            }
            val n = dialCtrl.items.size
            // Wraps the index in both directions; Kotlin's % keeps the sign, so n is added back.
            // With 5 channels, index 0 and step -1 gives ((-1 % 5) + 5) % 5 = 4, the last channel.
            dialCtrl.index = ((dialCtrl.index + step) % n + n) % n
            val n2 = dialCtrl.items.size
            dialCtrl.rows.forEachIndexed { slot, row ->
                val off = slot - 2
                // Slot 2 is the centre row (off = 0). Rows further than (n2 - 1) / 2 from it are
                // blanked so a short list never shows a channel twice. With 3 channels that limit
                // is 1, so offsets ±2 are blank. With 4 channels it is also 1, which hides +2 and
                // -2, since both would land on the same channel.
                val ch = if (abs(off) > (n2 - 1) / 2 && off != 0) null
                else dialCtrl.items[(dialCtrl.index + off).mod(n2)]
                dialCtrl.pending[slot].visibility =
                    if (ch == null) View.INVISIBLE else View.VISIBLE
                // A number of zero or less shows as a blank label.
                row.first.text = ch?.number?.takeIf { it > 0 }?.toString() ?: ""
                row.second.text = ch?.description ?: ""
            }
            // Each press restarts the hide timer, so the dial stays up until zapCommitMs passes
            // with no CH key.
            dialCtrl.handler.removeCallbacks(dialCtrl.hideRunnable)
            dialCtrl.handler.postDelayed(
                dialCtrl.hideRunnable,
                SylerixFunctions.zapCommitMs()
            )
            return true
        }

        val nav = nav
        // Directions are 0 up, 1 down, 2 left, 3 right. Other keys return null before the hint is
        // cleared.
        val dir = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> 0; KeyEvent.KEYCODE_DPAD_DOWN -> 1
            KeyEvent.KEYCODE_DPAD_LEFT -> 2; KeyEvent.KEYCODE_DPAD_RIGHT -> 3; else -> return null
        }
        // Any D-pad key clears the pending exit hint, so exiting needs two BACK presses in a row.
        nav.lastBackHint = 0L
        val focused = nav.focusProvider() as View?
        when (nav.zoneOf(focused)) {
            null -> nav.focusTabs()

            PanelType.TABS -> {
                val view = focused!!
                if (dir == 0) {
                    nav.showToolbar()
                } else if (dir == 1) {
                    val grid = nav.content
                    val state = grid.emptyView
                    // DOWN from the tabs goes to the empty view's action button when it is
                    // visible. Otherwise it goes to column 0 of the first card row, if there is
                    // one.
                    if (state.actionButton.visibility != View.VISIBLE) {
                        val first = grid.adapter.data.indexOfFirst { it is CardRow }
                        if (first >= 0) grid.focusCell(first, 0)
                    } else {
                        state.actionButton.requestFocus()
                    }
                } else {
                    val views = nav.tabs.tabViews
                    if (dir == 2) {
                        val index = views.indexOf(view)
                        // At either end getOrNull yields null and focus stays put; a view not in
                        // the list is ignored.
                        if (index >= 0) views.getOrNull(index - 1)?.requestFocus()
                    } else if (dir == 3) {
                        val index = views.indexOf(view)
                        if (index >= 0) views.getOrNull(index + 1)?.requestFocus()
                    }
                }
            }

            PanelType.TOOLBAR -> {
                val view = focused!!
                if (dir == 1) {
                    nav.hideToolbar(true)
                } else {
                    val views = nav.toolbar.toolViews
                    if (dir == 2) {
                        val previous = views.getOrNull(views.indexOf(view) - 1)
                        // A view missing from toolViews gives indexOf -1. Without this guard,
                        // RIGHT would then focus item 0.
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
                val grid = nav.content
                val holder = grid.gridView.findContainingViewHolder(view) as? RowViewHolder
                // Focus inside the content but outside a row holder: UP goes to the tabs and any
                // other direction is swallowed.
                val result = if (holder == null) {
                    if (dir == 0) GridKeyResult.TO_TABS else GridKeyResult.HANDLED
                } else {
                    val row = holder.d()
                    val rows = grid.adapter.data
                    val cardRow = rows.getOrNull(row) as? CardRow
                    if (cardRow == null) {
                        GridKeyResult.HANDLED
                    } else {
                        val column = holder.columnOf(view)
                        if (column < 0) {
                            GridKeyResult.HANDLED
                        } else if (dir == 0) {
                            // UP skips rows that are not card rows. With none above, focus returns
                            // to the tabs. columnFor picks the column in the target row for the
                            // current card.
                            val target = (row - 1 downTo 0).firstOrNull { rows[it] is CardRow }
                            if (target == null) {
                                GridKeyResult.TO_TABS
                            } else {
                                grid.focusCell(target, grid.columnFor(cardRow.cards()[column], target))
                                GridKeyResult.HANDLED
                            }
                        } else {
                            if (dir == 1) {
                                // DOWN on the last card row does nothing but is still handled, so
                                // focus never leaves the grid downward.
                                val target = (row + 1 until rows.size).firstOrNull { rows[it] is CardRow }
                                if (target != null) {
                                    grid.focusCell(target, grid.columnFor(cardRow.cards()[column], target))
                                }
                            } else if (dir != 2) {
                                // RIGHT stops at the last card of the row and LEFT stops at column
                                // 0.
                                if (dir == 3 && column < cardRow.cards().size - 1) {
                                    grid.focusCell(row, column + 1)
                                }
                            } else if (column > 0) {
                                grid.focusCell(row, column - 1)
                            }
                            GridKeyResult.HANDLED
                        }
                    }
                }
                if (result == GridKeyResult.TO_TABS) nav.focusTabs()
            }
        }
        // Once focus is in a known zone, every D-pad key is consumed, even when focus does not
        // move.
        return true
    }

    fun captureFocus(): ActionCallback {
        val page = content
        var snapshot: FocusSnapshot? = null
        val focused = activity.currentFocus
        // A snapshot is taken only when focus is on a grid row with a valid row, column and page
        // id. Otherwise the callback gets null. The adapter's row list at this moment goes in with
        // it.
        if (focused != null && page.containsView(focused)) {
            val holder = page.gridView.findContainingViewHolder(focused) as? RowViewHolder
            if (holder != null) {
                val row = holder.d()
                val column = holder.columnOf(focused)
                val pageId = page.currentPageId
                if (pageId != null && row >= 0 && column >= 0) {
                    snapshot = FocusSnapshot(pageId, row, column, page.adapter.data)
                }
            }
        }
        return ActionCallback(snapshot, 10, this)
    }

    fun createRelatedScreen(item: CardVs, entry: PageEntryVs) = DetailPresenter(
        uiContext(),
        activity.lifecycleScope,
        item,
        entry,
        HomeListener(this, 6),
        BinaryFunctionReference(
            2,
            this,
            YogurtHome::class.java,
            "openRelatedDetail",
            "openRelatedDetail(Luniffi/sylerix_ffi/CardVs;Luniffi/sylerix_ffi/PageEntryVs;)V",
            0,
            3
        )
    )

    fun createSearchPanel(): PanelLayer = PanelLayer(
        uiContext(),
        activity.lifecycleScope,
        BinaryFunctionReference(
            2,
            this,
            YogurtHome::class.java,
            "openDetail",
            "openDetail(Luniffi/sylerix_ffi/CardVs;Luniffi/sylerix_ffi/PageEntryVs;)V",
            0,
            4
        ),
        HomeListener(this, 2),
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

    fun openTool(key: String, focusContent: Boolean) {
        // Only "search" is handled; every other key shows a toast.
        if (key == "search") {
            showSearch(focusContent)
            return
        }
        Log.i("SyleRix", "yogurt: $key not implemented yet")
        Toast.makeText(activity, R.string.yg_tool_coming_soon, Toast.LENGTH_SHORT).show()
    }

    fun showSearch(focusContent: Boolean): PanelLayer {
        // A search panel already on top is reused, never stacked twice.
        val existing = layers.topLayer() as? PanelLayer
        if (existing != null) {
            if (focusContent && !existing.inputFocused) {
                existing.focusInputPending = true
                existing.focusInput()
            }
            return existing
        }
        val top = layers.topLayer()
        val focus: () -> Unit = if (top == null) captureFocus()
        else FocusRestorer(activity.currentFocus, top, 2)
        if (top == null) pendingTabId = content.currentPageId
        val panel = createSearchPanel()
        // Input focus is requested before the panel is pushed, with focusInputPending set.
        if (focusContent && !panel.inputFocused) {
            panel.focusInputPending = true
            panel.focusInput()
        }
        layers.pushLayer(panel, focus)
        return panel
    }

    fun setTabs(activeId: String?, pages: List<NavItem>, focus: Boolean) {
        if (!isAttached()) return
        // An unknown or null activeId falls back to the first page. An empty list selects nothing
        // and shows the EMPTY state.
        val active = pages.firstOrNull { it.id == activeId } ?: pages.firstOrNull()
        val row = tabs
        row.tabs = pages
        row.selectedKey = active?.id
        val container = row.row
        // Tab views are rebuilt from scratch on every call.
        container.removeAllViews()
        val views = row.tabViews
        views.clear()
        val ctx = row.context
        val inflater = LayoutInflater.from(ctx)
        val tokens = ThemeTokens.resolve(ctx)
        val glowRadius = ctx.resources.getDimension(R.dimen.yg_tab_underglow_ry)
        val glowOffset = ctx.resources.getDimension(R.dimen.yg_tab_underglow_center_from_bottom)
        for (item in pages) {
            val tab = inflater.inflate(R.layout.yg_home_tab, container, false) as TextView
            tab.text = item.title
            tab.background = TabGlowDrawable(tokens.accentColor, glowRadius, glowOffset)
            tab.onFocusChangeListener = TabFocusListener(row, 5, item)
            container.addView(tab)
            views.add(tab)
        }
        row.updateTabs()
        if (active == null) {
            content.emptyView.setState(LoadState.EMPTY)
            return
        }
        val id = active.id
        selectTab(id, false)
        if (focus) {
            if (nav.isToolbarShown()) nav.hideToolbar(false)
            tabs.findTabView(id)?.requestFocus()
        }
    }

    fun selectTab(key: String, debounce: Boolean) {
        // Three separate guards: tab highlight, EPG tab change and page load each run only when
        // their own value changes, so repeated calls are cheap.
        if (key != tabs.selectedKey) {
            tabs.selectedKey = key
            tabs.updateTabs()
        }
        if (selectedTab != key) {
            selectedTab = key
            EpgAdapter.changeTab(key)
        }
        val page = content
        val delay =
            if (debounce) activity.resources.getInteger(R.integer.yg_tab_switch_debounce).toLong()
            else 0L
        if (key != page.currentPageId) {
            MigrationHelper.instance.resetEngine()
            page.currentPageId = key
            // The generation lets an already posted delayed load notice it is stale.
            val loadGen = ++page.generation
            // Cancels both a running load and one still posted, and restarts the retry count for
            // the new page.
            page.loadJob?.cancel()
            page.container.removeCallbacks(page.loadRunnable)
            page.retryCount = 0
            val cached = page.styleCache[key]
            // A cached page is applied at once; the debounce delays only uncached loads.
            if (cached != null) {
                page.applyPage(cached)
            } else {
                // Clear the previous tab's rows while the new page loads.
                page.adapter.data = emptyList()
                page.adapter.notifyDataChanged()
                page.gridView.visibility = View.GONE
                page.emptyView.setState(LoadState.LOADING)
                // With debounce off the delay is 0 and the load starts immediately with the new
                // generation.
                if (delay > 0L) page.container.postDelayed(page.loadRunnable, delay)
                else page.loadPage(loadGen, key)
            }
        }
    }

    /**
     * Runs before the attach check so a listener is removed even after a partial attach. A dead
     * ViewTreeObserver throws IllegalStateException on removal.
     */
    override fun onDetach() {
        rootLayout?.let { root ->
            focusListener?.let {
                root.viewTreeObserver.takeIf { observer -> observer.isAlive }
                    ?.removeOnGlobalFocusChangeListener(it)
            }
        }
        focusListener = null
        if (!isAttached()) return
        // Clears overlays, the dial and its timer, and any queued or running page load.
        layers.clearOverlays()
        val dialCtrl = dial
        dialCtrl.handler.removeCallbacks(dialCtrl.hideRunnable)
        dialCtrl.root.visibility = View.INVISIBLE
        dialCtrl.items = emptyList()
        val page = content
        page.container.removeCallbacks(page.loadRunnable)
        page.loadJob?.cancel()
    }

    override fun onAttach() {
        val host = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val root = activity.layoutInflater.inflate(R.layout.yg_home, host, false) as FrameLayout
        // Insert below the passcode overlay so it stays on top.
        val passcodeOverlay = activity.findViewById<View>(R.id.appPasscodeOverlay)
        host.addView(
            root,
            if (passcodeOverlay != null && passcodeOverlay.parent === host) host.indexOfChild(passcodeOverlay)
            else host.childCount
        )
        rootLayout = root

        root.background = RadialBackgroundDrawable(activity, true)

        val t0 = ThemeTokens.resolve(uiContext())
        val topBar = root.findViewById<View>(R.id.yg_home_topbar)
        val toolRow = root.findViewById<LinearLayout>(R.id.yg_home_toolbar)
        val tabScroll = root.findViewById<View>(R.id.yg_home_tab_scroll)
        val contentLayout = root.findViewById<FrameLayout>(R.id.yg_home_content)
        wifi = root.findViewById<ImageView>(R.id.yg_home_wifi)
        // The scroll container itself never takes focus.
        root.findViewById<View>(R.id.yg_home_toolbar_scroll).isFocusable = false
        toolbar = ViewLookup(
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
                "onTabFocused(Ldev/melsavia/tv/NavItem;)V",
                0,
                5
            )
        )
        content = ContentController(
            uiContext(),
            activity.lifecycleScope,
            contentLayout,
            root.findViewById<YgGridView>(R.id.yg_home_grid),
            HomeListener(this, 0),
            BinaryFunctionReference(
                2,
                this,
                YogurtHome::class.java,
                "openDetail",
                "openDetail(Luniffi/sylerix_ffi/CardVs;Luniffi/sylerix_ffi/PageEntryVs;)V",
                0,
                1
            ),
            BinaryFunctionReference(
                2,
                this,
                YogurtHome::class.java,
                "openSectionBrowser",
                "openSectionBrowser(Luniffi/sylerix_ffi/PageViewState;I)V",
                0,
                2
            )
        )
        nav = OverlayController(
            t0,
            topBar,
            toolRow,
            tabScroll,
            contentLayout,
            toolbar,
            tabs,
            content,
            HomeCallback(this, 0),
            HomeCallback(this, 4),
            NullaryFunctionReference(0, this, YogurtHome::class.java, "showExitHint", "showExitHint()V", 0)
        )
        content.emptyView.onRetry = HomeCallback(this, 5)

        dial = DialController(
            uiContext(),
            root,
            activity.mainHandler,
            UnaryFunctionReference(
                1,
                this,
                YogurtHome::class.java,
                "launchChannel",
                "launchChannel(Luniffi/sylerix_ffi/CardVs;)V",
                0,
                3
            )
        )
        // Children present before the overlay host is added; layers hide them while an overlay is shown.
        val hostChildren = (0 until root.childCount).map { root.getChildAt(it) }
        val overlayHost = FrameLayout(uiContext())
        // Overlay content may draw outside the host's bounds.
        overlayHost.clipChildren = false
        overlayHost.clipToPadding = false
        overlayHost.visibility = View.GONE
        root.addView(
            overlayHost,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        layers = PlayerHolder(overlayHost, UiSupplier(hostChildren, 13))
        val listener = FocusChangeListener(this, 3)
        root.viewTreeObserver.addOnGlobalFocusChangeListener(listener)
        focusListener = listener
    }

    override fun onNavLoaded(pages: ArrayList<NavItem>, initial: NavItem?) {
        if (isAttached()) {
            layers.clearOverlays()
            nav.pending = null
        }
        val toolbar = toolbar
        val visibleTools = ArrayList<YgTool>()
        for (tool in YgTool.entries) {
            // Visibility is keyed on ordinal, so reordering YgTool changes which rule applies.
            // Ordinal 8 is never shown, and any ordinal past 8 throws.
            val shown = when (tool.ordinal) {
                // Without current state, recordings and guide default to shown, and shortcuts fall
                // back to the defaults.
                0 -> (SharedAppState.current?.shortcuts ?: SharedAppState.defaultShortcuts).isNotEmpty()
                1 -> SharedAppState.current?.recordingsEnabled ?: true
                2, 4, 5, 7 -> true
                3 -> SharedAppState.current?.guideEnabled ?: true
                6 -> MigrationHelper.profiles().size >= 2
                8 -> false
                else -> throw NoWhenBranchMatchedException()
            }
            if (shown) visibleTools.add(tool)
        }
        // Views are rebuilt only when the visible tool list changes.
        if (visibleTools != toolbar.tools) {
            toolbar.tools = visibleTools
            // A selected tool that is now hidden is deselected.
            if (!visibleTools.contains(toolbar.selectedTool)) {
                toolbar.selectedTool = null
            }
            val ctx = toolbar.context
            val tokens = ThemeTokens.resolve(ctx)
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
            val tint = FocusUtils.toolTint(tokens)
            visibleTools.forEachIndexed { index, tool ->
                val view = inflater.inflate(
                    if (tool.wide) R.layout.yg_home_tool_button_wide else R.layout.yg_home_tool_button,
                    toolRow,
                    false
                )
                view.background = FocusUtils.focusBackground(tokens, tokens.focusColor, tokens.surfaceColor)
                val icon = view.findViewById<ImageView>(R.id.yg_tool_icon)
                icon.setImageResource(tool.icon)
                icon.imageTintList = tint
                val label = view.findViewById<TextView>(R.id.yg_tool_label)
                label.setText(tool.label)
                label.setTextColor(tint)
                view.contentDescription = ctx.getString(tool.label)
                (view.layoutParams as LinearLayout.LayoutParams).marginStart = if (index == 0) 0 else gap
                FocusUtils.bindFocus(view, tokens.focusColor, ToolFocusCallback(toolbar, 4, tool), 4)
                view.setOnClickListener(ToolClickListener(toolbar, 1, tool))
                toolRow.addView(view)
                toolViews.add(view)
                // Each tool gets a matching status icon, hidden from accessibility because the
                // button carries the description.
                val statusIcon = ImageView(ctx)
                statusIcon.setImageResource(tool.icon)
                statusIcon.imageTintList = ColorStateList.valueOf(tokens.iconColor)
                statusIcon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                val params = LinearLayout.LayoutParams(iconSize, iconSize)
                params.marginStart = if (index == 0) 0 else iconGap
                statusIcons.addView(statusIcon, params)
            }
        }
        // The initial item wins; otherwise the first page. The tabs always take focus here.
        val activeId = initial?.id ?: pages.firstOrNull()?.id
        setTabs(activeId, pages, true)
    }

    override fun showTab(activeId: String?, pages: ArrayList<NavItem>) {
        if (isAttached() && activeId != null) {
            layers.clearOverlays()
            pendingTabId = null
            nav.pending = null
        }
        // An explicit id clears overlays and forces tab focus. A null id keeps the current tab and
        // refocuses only if the tab bar already had focus.
        val finalTab = activeId ?: tabs.selectedKey
        setTabs(
            finalTab, pages, activeId != null || isTabBarFocused()
        )
    }

    override fun onPagesChanged(pages: List<NavItem>) {
        // Drop the overlays when the tab they were opened from is gone.
        val leavingLayer =
            isAttached() && layers.overlays.isNotEmpty() && pendingTabId != null &&
                (pages.isEmpty() || pages.none { it.id == pendingTabId })
        if (leavingLayer) {
            layers.clearOverlays()
            pendingTabId = null
            nav.pending = null
        }
        // The current tab is kept if it still exists; otherwise the first page is used.
        val selected = tabs.selectedKey?.takeIf { key -> pages.any { it.id == key } }
            ?: pages.firstOrNull()?.id
        val shouldFocus =
            leavingLayer || (nav.mode == PanelType.TABS && !nav.isToolbarShown() && isTabBarFocused())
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

    override fun onResume() {
        resumed = true
        if (!isAttached()) return
        val state = content.emptyView
        if (!state.dimmed) {
            state.dimmed = true
            state.render()
        }
        wifi.alpha = 0.35f
    }

    override fun onPause() {
        if (!resumed) return
        if (!isAttached()) return
        val state = content.emptyView
        if (state.dimmed) {
            state.dimmed = false
            state.render()
        }
        wifi.alpha = 1.0f
        val page = content
        val pageId = page.currentPageId
        if (pageId != null) {
            val emptyView = page.emptyView
            // An error page is reloaded at once, after dropping any queued retry.
            if (emptyView.currentState() == LoadState.ERROR) {
                page.currentPageId?.let {
                    page.container.removeCallbacks(page.loadRunnable)
                    emptyView.setState(LoadState.LOADING)
                    page.loadPage(page.generation, it)
                }
            } else if (page.adapter.data.isEmpty()) {
                // Reload only when nothing is loading and the page is not cached.
                val job = page.loadJob
                // An empty page loads only when no job is active and nothing is cached for it.
                if ((job == null || !job.isActive) && page.styleCache[pageId] == null) {
                    page.loadPage(page.generation, pageId)
                }
            }
        }
        for (entry in layers.overlays) {
            entry.layer.onResume()
        }
    }

}

/*
 * Coordinates the main TV screen: it wires the sidebar, content grid, status text and loading view
 * into the activity, and routes remote-control keys to the sidebar, the open tool panel, the
 * number-entry overlay or the channel dial. The sub-controllers are created with this object as
 * their owner and read shared state back through it, such as contentHolder, sidebarController,
 * currentChannelId and pendingChannelId. setupSidebar assigns the views that the other methods
 * touch, so it has to run before them. onKeyDown tests key cases in a fixed order and returns true
 * when it consumed a key, or null to leave the key unhandled.
 */
package app.detail

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mingming.tv.leanback.R

import app.sylerix.ClickHandler
import app.sylerix.Core
import app.sylerix.DialogDismissListener
import app.sylerix.DialogKeyListener2
import app.sylerix.FocusFirstItemRunnable
import app.sylerix.FocusScaleListener
import app.sylerix.NavItem
import app.sylerix.SidebarAdapter
import app.sylerix.SidebarViewHolder
import app.main.MainNavigation
import app.sylerix.data.ChannelGroup
import app.guide.KeyInterceptLayout
import app.guide.ProgramViews
import app.search.NavigateToSearchEvent
import app.search.SearchBoxEvent
import app.search.SearchView2
import dev.melsavia.tv.MainActivity
import dev.melsavia.tv.SidebarRecyclerView
import dev.melsavia.tv.ui.common.PaginatedResultsRecyclerView
import dev.melsavia.tv.ui.library.LibraryActivity
import iptv.IptvDialController
import events.SearchScopeEvent
import theme.ThemeColors
import uniffi.sylerix_ffi.SylerixFunctions
import kotlin.math.abs
import kotlin.math.cos

/**
 * MainActivity 的协调壳：
 *
 * - 持有各子域控制器（菜单、加载、数字换台、IPTV 拨盘、工具面板、内容区、侧边栏）。
 * - 实现 ToolHost 接口，并处理遥控器按键（数字键、频道键、返回键与方向键）。
 */
internal class MainScreenController(private val activity: MainActivity) : ToolHost {

    /**
     * Read through contentHolder, so it only has a value once setupSidebar has assigned the
     * container.
     */
    override val contentContainer: FrameLayout get() = contentHolder.contentContainer

    /**
     * Each sub-controller gets this object as its owner, so its code can reach the other
     * controllers through it.
     */
    @JvmField
    val menuController = MenuController(activity, this)
    @JvmField
    val loadingController = LoadingController(activity, this)
    @JvmField
    val channelInputController = DialController(activity, this)
    @JvmField
    val iptvDialController = IptvDialController(activity, this)
    @JvmField
    val contentRouter = ToolPanelManager(activity, this)
    @JvmField
    val contentHolder = PageController(activity, this)
    @JvmField
    val sidebarController = MainNavigation(activity, this)

    /**
     * Page id that the sidebar marks as current; showCategory sets it, and so does handleBackPress
     * when it commits pendingChannelId.
     */
    @JvmField
    var currentChannelId: String? = null
    @JvmField
    var pendingChannelId: String? = null  // tool 待激活的频道 ID，dismiss 时提交

    /**
     * Assigns sidebarNav, contentContainer, statusView and contentRv, which the other methods here
     * read.
     */
    override fun setupSidebar() {
        val sidebarNav: SidebarRecyclerView = activity.findViewById(R.id.sidebar_nav)
        sidebarController.sidebarNav = sidebarNav
        val container: FrameLayout = activity.findViewById(R.id.content_container)
        contentHolder.contentContainer = container
        // Raised so the sidebar draws above the content container where the two overlap.
        sidebarController.sidebarNav.bringToFront()
        val sidebarWidth = activity.resources.getDimensionPixelSize(R.dimen.sidebar_expanded_width)
        sidebarController.sidebarNav.layoutParams.width = sidebarWidth
        (contentHolder.contentContainer.layoutParams as FrameLayout.LayoutParams).marginStart = sidebarWidth
        sidebarController.sidebarNav.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        sidebarController.sidebarAdapter = SidebarAdapter(ControllerItemCallback(this, 0))
        sidebarController.sidebarAdapter.onItemSelected = ControllerItemCallback(this, 1)
        sidebarController.sidebarAdapter.onItemFocused = ControllerCallback(this, 0)
        sidebarController.sidebarAdapter.focusListener = ControllerCallback(this, 2)
        val adapter = sidebarController.sidebarAdapter
        // Forces the adapter into its collapsed state; rows already attached were bound under the
        // old state, so they are bound again by hand.
        if (!adapter.isCollapsed) {
            adapter.isCollapsed = true
            // 重新绑定当前已附着的条目，使其按新状态显示
            val attached = adapter.recyclerView
            if (attached != null) {
                for (i in 0 until attached.childCount) {
                    val holder = attached.getChildViewHolder(attached.getChildAt(i)) as? SidebarViewHolder
                    if (holder != null) {
                        val position = holder.bindingAdapterPosition
                        // Skips holders whose position is negative (not bound) or beyond the item
                        // list, so a stale row cannot index past items.
                        if (position >= 0 && position < adapter.items.size) {
                            adapter.bindItem(holder, adapter.items[position])
                        }
                    }
                }
            }
        }
        // The adapter is attached only after its callbacks and collapsed state are set.
        sidebarController.sidebarNav.adapter = sidebarController.sidebarAdapter
        val loadingText = TextView(activity)
        loadingText.text = activity.getString(R.string.loading)
        loadingText.setTextColor(0xFF94A3B8.toInt())
        contentHolder.statusView = loadingText
        // The status text is added before the grid, so the grid is drawn over it when both are
        // visible.
        contentHolder.contentContainer.addView(contentHolder.statusView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        })
        contentHolder.contentRv = contentHolder.createGridView()
        contentHolder.contentContainer.addView(contentHolder.contentRv, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ))
    }

    /**
     * Passing null clears every pending callback and message on the sidebar handler, not just one
     * token.
     */
    override fun cancelPendingCallbacks() {
        sidebarController.handler.removeCallbacksAndMessages(null)
    }

    override fun onHidden() {}

    /**
     * The list shown is the menu entries, then one divider row, then the page items; with 3 menu
     * entries and 10 items the adapter gets 14 rows.
     */
    override fun updateSidebarItems(items: ArrayList<NavItem>, currentItem: NavItem?) {
        val prefix = sidebarController.menuEntries
        val full = prefix + NavItem("__divider__", "", null, false, null, null, false, false, 508) + items
        // The current page id is set before setItems, so rows bound by setItems can already see
        // which page is current.
        if (currentItem != null) sidebarController.sidebarAdapter.setCurrentPageId(currentItem.id)
        sidebarController.sidebarAdapter.setItems(full)
        if (currentItem != null) {
            contentHolder.selectPage(currentItem.id)
            // Posted so the first focus lands on the launch tab once the rows are laid out.
            sidebarController.sidebarNav.post { sidebarController.focusSelectedNavItem() }
        }
    }

    /**
     * With a null pageId only the sidebar rows are rebuilt; the open tool, current page and
     * content stay as they are.
     */
    override fun showCategory(pageId: String?, items: ArrayList<NavItem>) {
        if (pageId != null) {
            // Any open tool panel is closed first so the newly chosen page is what shows.
            contentRouter.hideTool()
            currentChannelId = pageId
            Core.setCurrentPage(pageId)
            sidebarController.sidebarAdapter.setCurrentPageId(pageId)
        }
        val prefix = sidebarController.menuEntries
        val full = prefix + NavItem("__divider__", "", null, false, null, null, false, false, 508) + items
        sidebarController.sidebarAdapter.setItems(full)
        if (pageId != null) {
            // A cached page is shown at once; otherwise fetchPage is called for it.
            val cached = contentHolder.pageCache[pageId] as ChannelGroup?
            if (cached != null) {
                contentHolder.showPage(pageId, cached)
            } else {
                contentHolder.fetchPage(pageId)
            }
            // Posted so focus moves to the content only after the page's rows have been laid out.
            sidebarController.sidebarNav.post { focusFirstContentItem() }
        }
    }

    /** Focuses the first row of the page now shown; nothing happens while it is not laid out. */
    fun focusFirstContentItem() = FocusFirstItemRunnable(contentHolder.contentRv, 0).run()

    /**
     * The argument must be an ArrayList at runtime; the cast has no fallback.
     */
    override fun setSidebarData(items: List<NavItem>) {
        sidebarController.updateNavItems(items as ArrayList<NavItem>)
    }

    /**
     * False when the loading view was never built, because extra is then not a View.
     */
    override fun isLoadingShown(): Boolean = (loadingController.extra as? View)?.visibility == View.VISIBLE

    /**
     * Opens the search tool and feeds it the query; voice mode is switched on before the query is
     * submitted.
     */
    override fun applySearchQuery(query: String, voiceMode: Boolean) {
        contentRouter.showTool("search", true)
        val searchView = contentRouter.currentTool as? SearchView2
        if (voiceMode && searchView != null) {
            searchView.voiceMode = true
            searchView.onVoiceModeEnabled()
        }
        searchView?.submitQuery(query)
    }

    /**
     * SEARCH_BOX while the search tool is open, otherwise NAVIGATE_TO_SEARCH.
     */
    override fun currentRoute(): SearchScopeEvent =
        if (contentRouter.currentTool is SearchView2) SearchBoxEvent.SEARCH_BOX else NavigateToSearchEvent.NAVIGATE_TO_SEARCH

    /**
     * Handles only the search-box route and only while the search tool is open, restarting its
     * listening; returns false in every other case.
     */
    override fun dismissRoute(route: SearchScopeEvent): Boolean {
        if (route !is SearchBoxEvent) return false
        val searchView = contentRouter.currentTool as? SearchView2 ?: return false
        searchView.searchPanel.startListening()
        return true
    }

    override fun markActivity() {
        // uptimeMillis is monotonic, so wall-clock changes cannot skew the recorded time of the
        // last activity.
        sidebarController.lastActivityAt = SystemClock.uptimeMillis()
    }

    /**
     * With a tool open, Back closes it and commits pendingChannelId as the current page. With no
     * tool open, it asks for exit confirmation.
     */
    override fun handleBackPress() {
        if (contentRouter.currentTool != null) {
            contentRouter.hideTool()
            pendingChannelId?.let { pid ->
                currentChannelId = pid
                sidebarController.sidebarAdapter.setCurrentPageId(pid)
            }
            // Focus goes back to the sidebar row of the page that is now current.
            sidebarController.focusSelectedNavItem()
            return
        }
        val onExit = ControllerCallback(this, 1)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_exit_confirm)
        dialog.setCancelable(true)
        // Full-screen and transparent, so the dialog layout sets its own look over the dimmed
        // screen.
        dialog.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(Gravity.CENTER)
        }
        val exitButton = dialog.findViewById<TextView>(R.id.btn_exit)
        val stayButton = dialog.findViewById<TextView>(R.id.btn_stay)
        exitButton.setOnClickListener(ClickHandler(dialog, 4, onExit))
        stayButton.setOnClickListener(DialogDismissListener(dialog, 3))
        exitButton.onFocusChangeListener = FocusScaleListener(6)
        stayButton.onFocusChangeListener = FocusScaleListener(6)
        dialog.setOnKeyListener(DialogKeyListener2(dialog, 4))
        dialog.show()
        // Focus starts on the stay button, so pressing OK at once keeps the app open.
        stayButton.requestFocus()
    }

    /**
     * Hides the status text and shows the loading view. The view is built only on the first call,
     * is kept in loadingController.extra and is reused later.
     */
    override fun showLoading() {
        val k = loadingController
        k.owner.contentHolder.statusView.visibility = View.GONE
        val loadingView = k.extra as? LinearLayout ?: run {
            LinearLayout(k.activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                addView(ProgressBar(k.activity).apply {
                    isIndeterminate = true
                    indeterminateTintList = ColorStateList.valueOf(0xFF4FD1E5.toInt())
                }, LinearLayout.LayoutParams(
                    (48 * resources.displayMetrics.density).toInt(),
                    (48 * resources.displayMetrics.density).toInt()
                ))
                addView(TextView(k.activity).apply {
                    text = k.activity.getString(R.string.connecting_network)
                    setTextColor(0xFFE2E8F0.toInt())
                    textSize = 18f
                }, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = (20 * resources.displayMetrics.density).toInt()
                })
            }.also {
                k.extra = it
                k.owner.contentHolder.contentContainer.addView(it, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                })
            }
        }
        loadingView.visibility = View.VISIBLE
        // Raised above the grid and status text, which were added to the same container earlier.
        loadingView.bringToFront()
    }

    // ── 内部工具 ──────────────────────────────────────────────────────

    override fun hideLoading() {
        (loadingController.extra as? LinearLayout)?.visibility = View.GONE
    }

    /**
     * Exposes the private focus search to callers that hold only a controller reference.
     */
    companion object {
        /** For the Java callers (FocusRunnable, DispatchRunnable2): [controller]'s focus search. */
        @JvmStatic
        fun findFocusableWithMargin(controller: MainScreenController, view: View): View? =
            controller.findFocusableWithMargin(view)
    }

    /** 在视图树中深度优先查找第一个可见、可聚焦且宽高不小于 24dp 的视图。 */
    private fun findFocusableWithMargin(view: View): View? {
        // 24dp in pixels; at density 1.5 this is 36, so only views at least 36 by 36 visible
        // pixels qualify.
        val minSize = (24 * activity.resources.displayMetrics.density).toInt()
        return findFocusableDescendant(view, minSize)
    }

    /**
     * Checks children before the view itself, so the first qualifying descendant in child order
     * wins over its own parents.
     */
    private fun findFocusableDescendant(view: View, minSize: Int): View? {
        if (!view.isShown) return null
        val rect = Rect()
        // False when the view is fully clipped. The rect holds only the visible part, so the size
        // test below uses the visible size, not the full size.
        if (!view.getGlobalVisibleRect(rect)) return null
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = findFocusableDescendant(view.getChildAt(i), minSize)
                if (child != null) return child
            }
        }
        if (view.isFocusable && rect.width() >= minSize && rect.height() >= minSize) return view
        return null
    }

    // ── DPAD 键处理 ──────────────────────────────────────────────────

    private val focusedRect = Rect()
    /**
     * Reused on each DPAD_LEFT press instead of allocating new rects.
     */
    private val candidateRect = Rect()

    /**
     * Cases are checked in order: menu, digits, channel keys, Back with the number overlay, Back
     * into the sidebar, right, left, then up and down with a tool open.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? {
        val activity = this.activity
        val contentRouter = this.contentRouter
        val contentHolder = this.contentHolder
        val sidebarController = this.sidebarController

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val sidebarHasFocus = sidebarController.sidebarNav.hasFocus()
            // With the sidebar focused the selected row is used; otherwise the row whose id
            // matches the shell's pendingChannelId.
            val focusedSidebarItem = if (sidebarHasFocus) {
                sidebarController.sidebarAdapter.selectedItem
            } else {
                val owner = contentHolder.shell
                val pageId = owner.pendingChannelId
                pageId?.let { pid -> owner.sidebarController.sidebarAdapter.items.find { it.id == pid } }
            }
            // Only when no tool is open; any other menu press falls through to the later checks.
            if (contentRouter.currentTool == null && focusedSidebarItem?.isVodLibrary == true) {
                activity.startActivity(LibraryActivity.createIntent(activity, focusedSidebarItem.isPrivate))
                return true
            }
        }

        val k = channelInputController

        // ── 数字键 0-9 ──
        if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
            // Maps the key code to its character: KEYCODE_7 minus KEYCODE_0 is 7, and 7 plus
            // '0'.code is 55, which is '7'.
            val digit = (keyCode - KeyEvent.KEYCODE_0 + '0'.code).toChar()
            // While the sidebar has focus, digits go to the activity's PIN entry instead of
            // channel entry.
            if (sidebarController.sidebarNav.hasFocus()) {
                activity.onPinDigit(digit)
                return true
            }
            if (contentHolder.hasPlayableItems()) {
                val overlay = k.overlayView
                val buf = k.digitBuffer
                // The first digit builds the overlay and clears the buffer; later digits reuse
                // both.
                if (overlay == null) {
                    val v = k.activity.layoutInflater.inflate(R.layout.overlay_channel_input, null).also {
                        it.findViewById<View>(R.id.channelInputOverlay).visibility = View.VISIBLE
                    }
                    k.overlayView = v
                    k.activity.addContentView(v, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    ))
                    buf.setLength(0)
                }
                // Digits past the maximum length are dropped, but the overlay, match and commit
                // time are still refreshed.
                if (buf.length < SylerixFunctions.channelNumberMaxDigits()) buf.append(digit)
                val ov = k.overlayView!!
                ov.findViewById<TextView>(R.id.channelInputDigits).text = buf.toString()
                // The match line is refreshed on every digit, showing either the matched number
                // and title or the no-match text.
                val match = k.findMatchingChannel()
                val matchRow = ov.findViewById<TextView>(R.id.channelInputMatchTitle)
                matchRow.text = match?.let { "${it.channelNumber}  ${it.title}" }
                    ?: matchRow.context.getString(R.string.channel_input_no_match)
                matchRow.visibility = View.VISIBLE
                // The deadline is stored in commitAtMillis, and the task is removed then posted
                // with no delay, so only one copy is ever queued.
                k.commitAtMillis = SystemClock.uptimeMillis() + SylerixFunctions.channelNumberCommitMs()
                k.activity.mainHandler.removeCallbacks(k.commitTask)
                k.activity.mainHandler.post(k.commitTask)
                return true
            }
        }

        // ── CH_UP / CH_DOWN ──
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            Log.i("SyleRix", "CH key=$keyCode hasCh=${contentHolder.hasPlayableItems()}")
        }
        // Channel keys are consumed whenever playable items exist, even when the dial list turns
        // out to be empty.
        if ((keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN)
            && contentHolder.hasPlayableItems()
        ) {
            // Up moves back one place in the list and down moves forward one.
            val delta = if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) -1 else +1
            val dc = iptvDialController
            val list = dc.controller.contentHolder.playableItems
            if (list.isNotEmpty()) {
                var overlay = dc.overlay
                if (overlay == null) {
                    // The dial overlay is built once. Its keyHandler list holds five ProgramViews
                    // for rows 0 to 4, and row 2 is the centre slot.
                    overlay = KeyInterceptLayout(dc.controller.contentHolder.contentContainer.context, 0).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        LayoutInflater.from(context).inflate(R.layout.overlay_iptv_dial, this, true)
                        getChildAt(0).visibility = View.VISIBLE
                        @Suppress("UNCHECKED_CAST")
                        val slots = keyHandler as ArrayList<ProgramViews>
                        for ((numId, nameId, rowId) in listOf(
                            Triple(R.id.dialNum0, R.id.dialName0, R.id.dialRow0),
                            Triple(R.id.dialNum1, R.id.dialName1, R.id.dialRow1),
                            Triple(R.id.dialNum2, R.id.dialName2, R.id.dialRow2),
                            Triple(R.id.dialNum3, R.id.dialName3, R.id.dialRow3),
                            Triple(R.id.dialNum4, R.id.dialName4, R.id.dialRow4)
                        )) {
                            slots.add(ProgramViews(findViewById(rowId), findViewById(numId), findViewById(nameId)))
                        }
                        val accent = ThemeColors.accentColor(context)
                        for (i in 0 until 5) {
                            val offset = i - 2
                            val slot = slots[i]
                            // Scale and alpha fall off with distance from the centre: offsets 0, 1
                            // and 2 give scale 1, about 0.92 and about 0.70, and alpha 1, 0.7 and
                            // 0.4.
                            val s = cos(offset * 0.4f).coerceIn(0.6f, 1f)
                            val a = (1f - abs(offset) * 0.3f).coerceIn(0.2f, 1f)
                            slot.rootView.scaleX = s; slot.rootView.scaleY = s; slot.rootView.alpha = a
                            val t = slot.titleView; val w = slot.subtitleView
                            if (offset == 0) {
                                t.textSize = 28f; t.setTextColor(accent); t.setTypeface(Typeface.DEFAULT_BOLD)
                                w.textSize = 20f; w.setTextColor(0xFFFFFFFF.toInt()); w.setTypeface(Typeface.DEFAULT_BOLD)
                            } else {
                                t.textSize = 18f; t.setTextColor(0x99FFFFFF.toInt()); t.setTypeface(Typeface.DEFAULT)
                                w.textSize = 18f; w.setTextColor(0x80FFFFFF.toInt()); w.setTypeface(Typeface.DEFAULT)
                            }
                        }
                    }
                    dc.overlay = overlay
                    dc.activity.addContentView(overlay, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    ))
                    // A new dial starts at index 0 before the delta is applied, so the first up
                    // press with 5 items shows index 4.
                    dc.index = 0
                }
                // Wraps in both directions: with 5 items, index 0 and delta -1 give (-1 % 5 + 5) %
                // 5 = 4.
                dc.index = ((dc.index + delta) % list.size + list.size) % list.size
                val p = overlay
                val index = dc.index
                if (list.isNotEmpty()) {
                    for (i in 0 until 5) {
                        val offset = i - 2
                        val listSize = list.size
                        // Each slot shows the item offset places from the centre, wrapped: index 4
                        // and offset 2 with 5 items give 6 % 5 = 1, and with fewer than 5 items
                        // entries repeat.
                        val ch = list.getOrNull(((offset + index) % listSize + listSize) % listSize)
                        @Suppress("UNCHECKED_CAST")
                        val pv = (p.keyHandler as ArrayList<ProgramViews>)[i]
                        val c = pv.rootView
                        if (ch == null) c.visibility = View.INVISIBLE
                        else {
                            c.visibility = View.VISIBLE
                            // The number is left blank when channelNumber is not positive.
                            pv.titleView.text = if (ch.channelNumber > 0) "${ch.channelNumber}" else ""
                            pv.subtitleView.text = ch.title
                        }
                    }
                }
                // Each press restarts the zap timer, so quick presses only commit after the last
                // one.
                dc.activity.mainHandler.removeCallbacks(dc.advanceTask)
                dc.activity.mainHandler.postDelayed(dc.advanceTask, SylerixFunctions.zapCommitMs())
            }
            return true
        }

        // Checked before the sidebar Back case, so Back first closes an open number overlay.
        if (keyCode == KeyEvent.KEYCODE_BACK && k.overlayView != null) {
            k.dismissOverlay()
            return true
        }

        // Back from the content side moves focus to the sidebar instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && sidebarController.sidebarNav.getVisibility() == View.VISIBLE && !sidebarController.sidebarNav.hasFocus()) {
            sidebarController.focusSelectedNavItem()
            return true
        }

        // Right on a selected sidebar row opens it; with no row selected, focus jumps to the first
        // sizeable focusable view in the tool or grid.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && sidebarController.sidebarNav.hasFocus()) {
            val item = sidebarController.sidebarAdapter.selectedItem
            if (item != null) {
                sidebarController.onNavItemSelected(item)
                return true
            }
            val tool = contentRouter.currentTool
            val focusTarget = findFocusableWithMargin(tool ?: contentHolder.contentRv)
            focusTarget?.requestFocus()
            return true
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            val repeatCount = event?.repeatCount ?: 0
            // Held-down repeats are left unhandled, so holding left cannot jump straight into the
            // sidebar.
            if (repeatCount > 0) return null
            val content = activity.currentFocus ?: return null
            if (!sidebarController.sidebarNav.hasFocus() && sidebarController.sidebarNav.visibility == View.VISIBLE) {
                val nextFocus = content.focusSearch(View.FOCUS_LEFT)
                // When focus cannot move left, a parent PaginatedResultsRecyclerView with
                // pinLeftEdge keeps focus where it is by consuming the key.
                if (nextFocus == content) {
                    var leftmostFound = false
                    var p: ViewParent? = content.parent
                    while (p is View) {
                        if (p is PaginatedResultsRecyclerView && p.pinLeftEdge) { leftmostFound = true; break }
                        p = p.parent
                    }
                    if (leftmostFound) return true
                }
                if (nextFocus == null || nextFocus == content) {
                    sidebarController.focusSelectedNavItem()
                    return true
                }
                // A left move that would land inside the sidebar is redirected to the selected row
                // instead of whatever row the search chose.
                var target: ViewParent? = nextFocus.parent
                var sidebarFound = false
                while (target is View) {
                    if (target === sidebarController.sidebarNav) { sidebarFound = true; break }
                    target = target.parent
                }
                if (sidebarFound) {
                    sidebarController.focusSelectedNavItem()
                    return true
                }
                content.getGlobalVisibleRect(focusedRect)
                nextFocus.getGlobalVisibleRect(candidateRect)
                // A true leftward move is left to normal focus handling; a target that is not to
                // the left means the content's left edge, so focus goes to the sidebar.
                if (candidateRect.left < focusedRect.left) return null
                sidebarController.focusSelectedNavItem()
                return true
            }
        }

        // With a tool open, up or down moves that would put focus in the sidebar are consumed so
        // focus stays in the tool.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP)
            && contentRouter.currentTool != null) {
            val content = activity.currentFocus ?: return null
            if (!sidebarController.sidebarNav.hasFocus()) {
                val direction = if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) View.FOCUS_DOWN else View.FOCUS_UP
                val nextFocus = content.focusSearch(direction)
                if (nextFocus != null) {
                    var p: ViewParent? = nextFocus.parent
                    var sidebarFound = false
                    while (p is View) {
                        if (p === sidebarController.sidebarNav) { sidebarFound = true; break }
                        p = p.parent
                    }
                    if (sidebarFound) return true
                }
            }
        }

        // Keys not consumed by any case above end here unhandled.
        return null
    }
}

/*
 * Builds a TV browsing panel with a left rail of action buttons and one row per non-empty section,
 * beside a grid that shows the selected section's media cards three to a grid row. Choosing a
 * section goes through selectSection, which shows cached or static cards at once and, for sections
 * with a non-blank data source and no cache, calls loadSection to start paged loading in the
 * lifecycle coroutine scope; maybeLoadMore asks the paginator for later pages as focus nears the
 * grid's end. D-pad keys are routed by hand in isItemVisible, across the rail's ordered focusables
 * list and by row and column in the grid. The loading, appending, hasMore and firstLoad flags gate
 * every load; cancelPendingLoads clears them, and dismiss sets destroyed so later selects and
 * loads return early.
 */
package app.settings

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope

import com.mingming.tv.leanback.R

import dev.melsavia.tv.ui.yogurt.home.YgGridView

import app.sylerix.ActionClickListener
import app.sylerix.ClickDispatcher
import app.sylerix.NavItem
import app.sylerix.UiAction
import app.sylerix.data.ChannelGroup
import app.sylerix.data.MediaItem
import app.sylerix.data.SearchPageRequest
import app.nav.SectionAdapter
import app.search.BoundFunctionAdapter
import app.search.VoiceOverlay
import ui.FocusUtils
import ui.RadialBackgroundDrawable
import ui.ThemeTokens
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uniffi.sylerix_ffi.SearchPagerHandle

class BrowserView(
    val yg: Context,
    val lifecycleOwner: LifecycleCoroutineScope,
    val config: NavItem,
    @JvmField val page: ChannelGroup,
    initialSection: Int,
    @JvmField val listener: SelectionCallback,
    @JvmField val dataSource: UiAction,
    val callbacks: BoundFunctionAdapter,
    @JvmField val navigator: UiAction,
) : PanelLayer {
    @JvmField val rootView = LayoutInflater.from(yg).inflate(R.layout.yg_browser, null, false)
    val styles = ThemeTokens.get(yg)
    @JvmField val resources = yg.resources
    @JvmField val grid = rootView.findViewById<YgGridView>(R.id.yg_browser_grid)
    val sectionBar = rootView.findViewById<LinearLayout>(R.id.yg_browser_sections)
    @JvmField val emptyState = VoiceOverlay(
        yg,
        rootView.findViewById<FrameLayout>(R.id.yg_browser_grid_box),
        R.string.yg_home_empty,
        { loadSection() },
    )
    val cardWidth = resources.getDimensionPixelSize(R.dimen.yg_browser_card_w)
    val cardHeight = resources.getDimensionPixelSize(R.dimen.yg_browser_card_h)
    val gridGap = resources.getDimensionPixelSize(R.dimen.yg_grid_gap)
    val belowAreaHeight = resources.getDimensionPixelSize(R.dimen.yg_card_below_area_h)
    val gridStartOffset = resources.getDimensionPixelSize(R.dimen.yg_browser_grid_start) -
        resources.getDimensionPixelSize(R.dimen.yg_browser_rail_w)

    // Extra room kept above and below a row so the scaled, outlined focused card stays visible.
    val scrollMargin = Math.ceil(
        ((styles.focusScale - 1f) / 2f * cardHeight + styles.focusStrokeWidth).toDouble(),
    ).toFloat().toInt()
    /**
     * Indices into page.sections, not positions in the rail; sectionViews and sectionMarkers are
     * filled in this same order, so position i in those lists maps to nonEmptySections[i].
     */
    val nonEmptySections = ArrayList(page.sections.indices.filter { page.sections[it].cards.isNotEmpty() })
    val buttons = ArrayList<View>()
    val sectionViews = ArrayList<FrameLayout>()
    val sectionMarkers = ArrayList<View>()
    /**
     * Holds the buttons first and then the section rows, in that order, so up and down in the rail
     * step through this list.
     */
    val focusables = ArrayList<View>()
    var destroyed = false
    /**
     * Keeps initialSection only if that section has cards, otherwise falls back to the first
     * non-empty one, and to -1 when none exist; for example, with section 0 empty and
     * initialSection 0, the panel opens on section 1.
     */
    @JvmField var selectedIndex = initialSection.takeIf { it in nonEmptySections }
        ?: nonEmptySections.firstOrNull()
        ?: -1
    var currentSection = -1
    val paginator = SearchPagerHandle()
    /**
     * True means no network load is wanted for the current section (cached, static or without a
     * data source), and loadSection returns early while it is set.
     */
    var firstLoad = true
    var loadJob: Job? = null
    var prefetchJob: Job? = null
    var loading = false
    var appending = false
    var hasMore = false
    var offset = 0
    @JvmField val sectionCache = HashMap<Int, List<MediaItem>>()
    /**
     * Not posted by the code shown here, but dismiss removes it from the root view so it cannot
     * run afterwards.
     */
    @JvmField val pendingSelect = Runnable { selectSection(selectedIndex) }
    @JvmField val pendingRefresh = Runnable { loadSection() }
    @JvmField val gridAdapter = SectionAdapter(this)

    init {
        rootView.background = RadialBackgroundDrawable(yg, false)
        rootView.findViewById<TextView>(R.id.yg_browser_title).text = config.title
        val buttonBar = rootView.findViewById<LinearLayout>(R.id.yg_browser_buttons)
        val inflater = LayoutInflater.from(yg)
        val buttonTextTint = FocusUtils.createTextColorList(styles)
        val buttonRadius = resources.getDimension(R.dimen.yg_browser_pill_radius)
        val buttonGap = resources.getDimensionPixelSize(R.dimen.yg_browser_pill_gap)
        addButton(
            inflater = inflater,
            sectionBar = buttonBar,
            browser = this,
            radius = buttonRadius,
            buttonGap = buttonGap,
            buttonTextTint = buttonTextTint,
            iconRes = R.drawable.yg_ic_tool_search,
            textRes = R.string.tab_search,
            action = { listener.home.openTool("search", false) },
        )
        if (config.isVodLibrary) {
            addButton(
                inflater = inflater,
                sectionBar = buttonBar,
                browser = this,
                radius = buttonRadius,
                buttonGap = buttonGap,
                buttonTextTint = buttonTextTint,
                iconRes = R.drawable.yg_ic_filter,
                textRes = R.string.library_filter_title,
                action = { dataSource() },
            )
        }
        // Only the buttons exist at this point; the section rows are appended later so they sit
        // after the buttons in focus order.
        focusables += buttons
        rootView.findViewById<View>(R.id.yg_browser_hint).visibility =
            if (config.isVodLibrary) View.VISIBLE else View.GONE
        rootView.findViewById<ImageView>(R.id.yg_browser_hint_icon).imageTintList =
            ColorStateList.valueOf(styles.foreground)

        val rowHeight = resources.getDimensionPixelSize(R.dimen.yg_browser_row_pitch)
        val rowPadding = resources.getDimensionPixelSize(R.dimen.yg_browser_row_pad_h)
        val rowMarkerWidth = resources.getDimensionPixelSize(R.dimen.yg_browser_row_marker_w)
        val rowMarkerHeight = resources.getDimensionPixelSize(R.dimen.yg_browser_row_marker_h)
        val rowMarkerInset = resources.getDimensionPixelSize(R.dimen.yg_browser_row_marker_inset)
        val rowTextSize = resources.getDimension(R.dimen.yg_browser_row_text)
        val rowTextTint = FocusUtils.createTextColorList(styles)
        // Rows are created only for non-empty sections, so an empty section never gets a tab.
        for (sectionIndex in nonEmptySections) {
            val row = FrameLayout(yg).apply {
                isFocusable = true
                isFocusableInTouchMode = false
                background = StateListDrawable().apply {
                    addState(
                        intArrayOf(android.R.attr.state_focused),
                        ColorDrawable(styles.focusBackground),
                    )
                    // The empty state set is the fallback and must be added last, because
                    // StateListDrawable picks the first state set that matches.
                    addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
                }
            }
            val marker = View(yg).apply {
                background = GradientDrawable().apply {
                    setColor(styles.focusBackground)
                    cornerRadius = rowMarkerWidth / 2f
                }
                visibility = View.GONE
            }
            row.addView(
                marker,
                FrameLayout.LayoutParams(rowMarkerWidth, rowMarkerHeight, Gravity.CENTER_VERTICAL or Gravity.START).apply {
                    leftMargin = rowMarkerInset
                },
            )
            row.addView(
                TextView(yg).apply {
                    text = page.sections[sectionIndex].title
                        .ifBlank { yg.getString(R.string.yg_section_featured) }
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, rowTextSize)
                    setTextColor(rowTextTint)
                    // Lets the label take the row's focused and selected state so the shared text
                    // tint can switch colours.
                    isDuplicateParentStateEnabled = true
                    gravity = Gravity.CENTER
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    includeFontPadding = false
                    setPadding(rowPadding, 0, rowPadding, 0)
                },
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                ),
            )
            row.setOnFocusChangeListener(TabFocusListener(this, sectionIndex, marker, row))
            row.setOnClickListener(ClickDispatcher(this, 7))
            sectionBar.addView(
                row,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight),
            )
            sectionViews += row
            sectionMarkers += marker
        }
        focusables += sectionViews
        // Shows the marker on the initially selected row before any focus exists.
        updateSelection()

        grid.adapter = gridAdapter
        // With no non-empty section, nothing can be selected, so the grid goes straight to its
        // empty state.
        if (selectedIndex >= 0) {
            selectSection(selectedIndex)
        } else {
            emptyState.setState(LoadState.EMPTY)
        }
    }

    /**
     * Puts focus back on the selected section's row, or on the first button when that section has
     * no row.
     */
    override fun scrollToTop() {
        (sectionViews.getOrNull(nonEmptySections.indexOf(selectedIndex))
            ?: buttons.firstOrNull())?.requestFocus()
    }

    override fun isFocused2(): Boolean = false

    override fun reset() = Unit

    override fun hasContent(): Boolean = true

    /**
     * Returns null for keys it leaves to the caller and true for keys it consumes; every handled
     * D-pad key is consumed even when focus cannot move.
     */
    override fun isItemVisible(keyCode: Int): Boolean? {
        // The menu key is taken only in a VOD library, where it calls navigator.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!config.isVodLibrary) return null
            navigator()
            return true
        }
        val direction = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> 0
            KeyEvent.KEYCODE_DPAD_DOWN -> 1
            KeyEvent.KEYCODE_DPAD_LEFT -> 2
            KeyEvent.KEYCODE_DPAD_RIGHT -> 3
            else -> return null
        }

        val focused = rootView.findFocus()
        val focusedIndex = focusables.indexOf(focused)
        // Inside the rail, up and down move by one in focusables and stop at either end; right
        // jumps into the content.
        if (focusedIndex >= 0) {
            when (direction) {
                0 -> focusables.getOrNull(focusedIndex - 1)?.requestFocus()
                1 -> focusables.getOrNull(focusedIndex + 1)?.requestFocus()
                3 -> {
                    // A visible retry button takes priority over the first card.
                    if ((emptyState.retryButton as View).visibility == View.VISIBLE) {
                        (emptyState.retryButton as View).requestFocus()
                    } else if (gridAdapter.itemCount > 0) {
                        focusItem(0, 0)
                    }
                }
            }
            return true
        }

        // From the retry button only left does anything, returning to the section rail.
        if (focused === emptyState.retryButton) {
            when (direction) {
                2 -> focusCurrentSection()
            }
            return true
        }

        // Focus that is lost or sits outside both the rail and the grid is pulled back to the
        // selected section's row.
        if (focused == null || !isInsideGrid(focused)) {
            scrollToTop()
            return true
        }

        val holder = grid.findContainingViewHolder(focused) as? CardRowHolder
        // A focused grid view that is not one of a row's card boxes yields -1 or null here, and
        // the key is consumed without moving.
        val row = holder?.bindingAdapterPosition ?: return true
        val column = holder.cardHolders.indexOfFirst { it.cardBox === focused }
        if (row < 0 || column < 0) return true

        when (direction) {
            0 -> {
                if (row > 0) {
                    focusItem(row - 1, column)
                }
            }
            1 -> {
                if (row < gridAdapter.itemCount - 1) {
                    focusItem(row + 1, column)
                } else {
                    // On the last row, down cannot move, so it may trigger the next page instead.
                    maybeLoadMore(row)
                }
            }
            2 -> if (column > 0) {
                focusItem(row, column - 1)
            } else {
                focusCurrentSection()
            }
            // Right stops at the last card that exists in this row; for example, with 7 items, row
            // 2 holds min(3, 7 - 6) = 1 card, so no move is allowed past column 0.
            3 -> if (column < Math.min(3, (gridAdapter.data as List<*>).size - row * 3) - 1) {
                focusItem(row, column + 1)
            }
        }
        return true
    }

    /**
     * Reloads only a section that loads over the network and is not already loading; the queued
     * refresh is dropped so it does not fire a second load.
     */
    override fun focusFirst() {
        if (!firstLoad && !loading) {
            rootView.removeCallbacks(pendingRefresh)
            loadSection()
        }
    }

    override fun getView(): View = rootView

    /**
     * Setting destroyed makes selectSection, loadSection and maybeLoadMore return early for any
     * callback that still arrives.
     */
    override fun dismiss() {
        destroyed = true
        rootView.removeCallbacks(pendingSelect)
        cancelPendingLoads()
        paginator.close()
    }

    override fun hide() = Unit

    /**
     * Any in-flight load for the previous section is cancelled before offset and currentSection
     * change, then the cached list or the section's static cards are shown with the scroll reset.
     */
    fun selectSection(index: Int) {
        if (index < 0 || destroyed) return
        cancelPendingLoads()
        offset = 0
        currentSection = index
        val cached = sectionCache[index]
        val source = if (cached == null) page.sections.getOrNull(index) else null
        // A cached list wins over a network load, so switching back to a section reuses what was
        // loaded before.
        firstLoad = cached != null || source == null || source.dataSource.isBlank()
        setSections(cached ?: page.sections[index].cards, resetScroll = true)
        if (!firstLoad) {
            loadSection()
        }
    }

    /**
     * Clearing the flags here is what lets the next loadSection or maybeLoadMore start; without
     * it, a cancelled load would leave loading set and block all later loads.
     */
    fun cancelPendingLoads() {
        rootView.removeCallbacks(pendingRefresh)
        loadJob?.cancel()
        prefetchJob?.cancel()
        paginator.invalidate()
        loading = false
        appending = false
        hasMore = false
    }

    /**
     * First-page jobs are kept as loadJob and later pages as prefetchJob, so cancelPendingLoads
     * can cancel both kinds.
     */
    fun startLoad(sectionIndex: Int, request: SearchPageRequest) {
        val section = page.sections[sectionIndex]
        val job = lifecycleOwner.launch { pageLoadCoroutine(request, this@BrowserView, sectionIndex, section) }
        if (request.page == 1) {
            loadJob = job
        } else {
            prefetchJob = job
        }
    }

    /**
     * A column beyond the end of a short last row is clamped to its last card; for example, with 7
     * items, column 2 on row 2 becomes column 0.
     */
    fun focusItem(row: Int, column: Int) {
        if (row < 0 || row >= gridAdapter.itemCount) return
        val maxColumn = Math.min(3, (gridAdapter.data as List<*>).size - row * 3) - 1
        val targetColumn = column.coerceAtMost(maxColumn)
        val holder = grid.findViewHolderForAdapterPosition(row) as? CardRowHolder
        // An unbound row is scrolled into view first, and the focus request is retried from a
        // posted FocusRequester once layout has run.
        if (holder == null) {
            grid.scrollToPosition(row)
            grid.post(FocusRequester(this, row, targetColumn, 3))
            maybeLoadMore(row)
            return
        }

        // Scrolls just enough to keep the row plus scrollMargin inside the padded area; for
        // example, with a height of 1000, bottom padding 40, itemView.bottom 980, item padding 20
        // and a margin of 12, the bottom edge is 972 against 960, so the grid scrolls by 12.
        val itemView = holder.itemView
        val paddingTop = grid.paddingTop
        val visibleBottom = grid.height - grid.paddingBottom
        val marginTop = itemView.top - scrollMargin
        val marginBottom = itemView.bottom - itemView.paddingBottom + scrollMargin
        val delta = when {
            marginBottom > visibleBottom -> marginBottom - visibleBottom
            marginTop < paddingTop -> marginTop - paddingTop
            else -> 0
        }
        if (delta != 0) {
            grid.smoothScrollBy(0, delta)
        }
        // An empty card slot is never focused.
        holder.cardHolders.getOrNull(targetColumn)
            ?.takeIf { it.item != null }
            ?.cardBox
            ?.requestFocus()
        maybeLoadMore(row)
    }

    fun focusCurrentSection() {
        val target = sectionViews.getOrNull(nonEmptySections.indexOf(selectedIndex))
            ?: buttons.firstOrNull()
            ?: return
        target.requestFocus()
    }

    /**
     * Walks up the parent chain, so any view nested inside the grid counts, not only its direct
     * children.
     */
    fun isInsideGrid(view: View): Boolean {
        var parent: View? = view
        while (parent != null) {
            if (parent === grid) return true
            parent = parent.parent as? View
        }
        return false
    }

    fun loadSection() {
        // The guards keep a second page-one load from starting while one is running, and block
        // loads for static or cached sections.
        if (destroyed || currentSection < 0 || firstLoad || loading) return
        val request = paginator.start()
        loading = true
        appending = false
        hasMore = false
        startLoad(currentSection, request)
    }

    fun maybeLoadMore(row: Int) {
        // Fires only when the row is one of the last two; for example, with 10 rows, only rows 8
        // and 9 qualify. A null from paginator.next means there is no further page to request.
        if (!hasMore || appending || loading || destroyed || row < gridAdapter.itemCount - 2) return
        val request = paginator.next() ?: return
        appending = true
        startLoad(currentSection, request)
    }

    /**
     * The marker is shown only on the selected row while it lacks focus, since a focused row
     * already shows the focus background.
     */
    fun updateSelection() {
        sectionViews.forEachIndexed { index, item ->
            val selected = nonEmptySections[index] == selectedIndex
            item.isSelected = selected
            sectionMarkers[index].visibility = if (selected && !item.isFocused) View.VISIBLE else View.GONE
        }
    }

    fun setSections(data: List<MediaItem>, resetScroll: Boolean) {
        val currentData = gridAdapter.data as List<MediaItem>
        // Read before the data is replaced, because notifyDataSetChanged can drop focus from the
        // grid.
        val hadFocus = rootView.findFocus()?.let(::isInsideGrid) == true
        // The append path runs only when the old list is an exact prefix of the new one by id, so
        // paging adds rows without resetting scroll or focus.
        if (
            !resetScroll &&
            currentData.isNotEmpty() &&
            data.size >= currentData.size &&
            data.subList(0, currentData.size).map { it.id } == currentData.map { it.id }
        ) {
            // Same leading items: refresh the last row and append the new ones.
            val oldSize = gridAdapter.itemCount
            gridAdapter.data = data
            val newSize = gridAdapter.itemCount
            if (oldSize > 0) {
                // The old last row may have been partly filled; for example, going from 7 to 10
                // items changes row 2 and inserts row 3.
                gridAdapter.notifyItemChanged(oldSize - 1)
            }
            if (newSize > oldSize) {
                gridAdapter.notifyItemRangeInserted(oldSize, newSize - oldSize)
            }
            emptyState.setState(if (data.isEmpty()) LoadState.EMPTY else LoadState.NONE)
            return
        }
        gridAdapter.data = data
        gridAdapter.notifyDataSetChanged()
        if (resetScroll) {
            grid.scrollToPosition(0)
        }
        // The refocus is posted so it runs after the grid has laid out the new rows.
        if (hadFocus) {
            grid.post { focusItem(0, 0) }
        }
        emptyState.setState(if (data.isEmpty()) LoadState.EMPTY else LoadState.NONE)
    }

    companion object {
        /**
         * Each button added here is also recorded in browser.buttons, which is how it joins the
         * rail's focus order and how later buttons know they need a top gap.
         */
        @JvmStatic
        fun addButton(
            inflater: LayoutInflater,
            sectionBar: LinearLayout,
            browser: BrowserView,
            radius: Float,
            buttonGap: Int,
            buttonTextTint: ColorStateList,
            iconRes: Int,
            textRes: Int,
            action: () -> Unit,
        ) {
            val button = inflater.inflate(R.layout.yg_browser_button, sectionBar, false)
            button.background = FocusUtils.createFocusBackground(
                browser.styles,
                radius,
                browser.styles.surface,
            )

            val icon = button.findViewById<ImageView>(R.id.yg_browser_button_icon)
            icon.setImageResource(iconRes)
            icon.imageTintList = buttonTextTint

            val label = button.findViewById<TextView>(R.id.yg_browser_button_label)
            label.setText(textRes)
            label.setTextColor(buttonTextTint)

            button.contentDescription = browser.yg.getString(textRes)
            (button.layoutParams as LinearLayout.LayoutParams).topMargin =
                if (browser.buttons.isEmpty()) 0 else buttonGap
            FocusUtils.applyFocusEffectDefault(button, radius, null, 12)
            button.setOnClickListener(ActionClickListener(action, 5))
            sectionBar.addView(button)
            browser.buttons += button
        }

        @JvmField
        val SENTINEL = Any()
    }
}

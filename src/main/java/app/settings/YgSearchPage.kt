/*
 * Runs a search page with four ways to enter a query (an on-screen key grid with a Latin or Zhuyin
 * layout, the system keyboard, a phone paired by QR code, and a voice overlay) and shows paged
 * results in a four-column grid. Every input path ends in onQueryChanged, which writes
 * queryBuffer; scheduleSearch then mirrors the text to the display, the edit field and the phone,
 * and posts a debounced startSearch. startSearch asks ffiSearch for a first-page request and runs
 * searchTask through loadPage, while maybeLoadNextPage asks for later pages as focus nears the
 * bottom of the grid. The flags searchInFlight, loadingNextPage and hasMorePages, together with
 * pendingSearchJob and searchState, are shared between these steps. D-pad focus is routed by hand
 * in moveFocus across the mode tabs, keys, scope tabs and result cards.
 */
package app.settings

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.sylerix.ActionHandler
import com.mingming.tv.leanback.R
import app.sylerix.data.ConstantProvider
import app.sylerix.data.MediaTypeOption
import app.sylerix.data.MediaTypeSelection
import app.sylerix.data.SearchPageRequest
import app.sylerix.data.SearchResult
import app.sylerix.data.MediaItem
import dev.melsavia.tv.ui.yogurt.home.YgGridView
import app.guide.KeyInterceptLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.FocusUtils
import app.search.BoundFunctionAdapter
import app.search.KeyEntry
import app.search.PhoneInputController
import app.search.VoiceOverlay
import app.search.ZhuyinKeys
import text.SearchBuffer
import uniffi.sylerix_ffi.SearchPagerHandle
import uniffi.sylerix_ffi.SylerixFunctions
import app.sylerix.Core
import O2.o_2
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max

/**
 * Search tool page; each grid row holds up to four results, so row r covers results[r*4] to
 * results[r*4+3].
 */
class YgSearchPage(
    context: Context,
    val lifecycleScope: LifecycleCoroutineScope,
    @JvmField val listener: BoundFunctionAdapter,
    @JvmField val callbacks: SelectionCallback,
    val coroutineScope: UnaryFunctionReference,
) : ToolPage(context, R.string.tab_search, ToolTitleStyle.TEXT) {

    companion object {
        /**
         * 37 entries: 26 letters, 10 digits and a space, each typing exactly what it shows.
         */
        val fullKeys = (('A'..'Z') + ('0'..'9')).map { KeyEntry(it.toString(), it.toString()) } + KeyEntry(" ", " ")

        /**
         * Zhuyin initials followed by the ten digits and a space; mapped to key entries in
         * zhuyinEntries.
         */
        val zhuyinSymbols = ZhuyinKeys.initials + ('0'..'9').map { it.toString() } + " "
    }

    @JvmField var phoneInput: PhoneInputController? = null
    @JvmField var phoneReady = false
    /**
     * Incremented on each refreshResults call; the new value is handed to searchScopesUpdate for
     * that refresh.
     */
    var refreshGeneration = 0
    /** First-page failures in a row; the automatic retry waits 3 s doubled per failure, at most 30 s. */
    var unusedCounter = 0
    var scopesLoaded = false
    /** Set after a private unlock: the next scope refresh picks the private media type. */
    var scopeChanged = false
    var scopeLabel: String? = null
    /**
     * True while syncQueryToEditText writes into editText, so the TextWatcher does not feed the
     * same text back into onQueryChanged.
     */
    @JvmField var suppressTextWatcher = false
    var hasMorePages = false
    /**
     * True from startSearch until the first page is handled; maybeLoadNextPage does not page while
     * it is set.
     */
    var searchInFlight = false
    var loadingNextPage = false
    /**
     * Holds only the first-page job (see loadPage); later pages are not tracked here.
     */
    var pendingSearchJob: Job? = null
    var focusedRow = 0
    /**
     * Input-panel view to return to when focus leaves the results leftwards or the retry button
     * hides.
     */
    var lastFocusedView: View? = null
    /**
     * Column kept when focus moves between rows or re-enters the grid; clamped by scrollToCell.
     */
    var focusedColumn = 0

    @JvmField val searchPage = KeyInterceptLayout(context, KeyInterceptLayout.DEFAULT_MODE)
    val scopeTabs = ArrayList<TextView>(4)
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Key views per layout, in the same order as their entry lists; verifyKeyLabels relies on
     * matching indices.
     */
    val keyViewsByLayout = mapOf(KeyboardLayout.FULL to ArrayList<TextView>(), KeyboardLayout.ZHUYIN to ArrayList<TextView>())
    var currentLayout = KeyboardLayout.FULL
    val zhuyinEntries = zhuyinSymbols.map { ZhuyinKeys.zhuyinKey(it) }
    val maxQueryChars = resources.getInteger(R.integer.yg_search_max_chars)
    val debounceMs = resources.getInteger(R.integer.yg_search_debounce_ms).toLong()
    @JvmField val cursorBlinkMs = resources.getInteger(R.integer.yg_search_cursor_blink_ms).toLong()
    val posterWidth = resources.getDimensionPixelSize(R.dimen.yg_search_poster_w)
    val posterHeight = resources.getDimensionPixelSize(R.dimen.yg_search_poster_h)
    val gridGap = resources.getDimensionPixelSize(R.dimen.yg_grid_gap)
    val cardBelowAreaHeight = resources.getDimensionPixelSize(R.dimen.yg_card_below_area_h)
    val resultsInset = resources.getDimensionPixelSize(R.dimen.yg_search_results_start) -
        resources.getDimensionPixelSize(R.dimen.yg_search_panel_w)
    /**
     * Extra room around a focused row so the scaled-up card and its stroke stay on screen; e.g.
     * scale 1.1, poster 300 px, stroke 2 px gives ceil(15 + 2) = 17 px.
     */
    val rowPadding = ceil((colors.focusScale - 1f) / 2f * posterHeight + colors.focusStrokeWidth).toInt()
    @JvmField val queryBuffer = SearchBuffer()
    var selectedScope = "video"
    var scopeState = MediaTypeSelection(emptyList<Any>(), "video", false, false)
    var activeScope = "video"
    @JvmField var inputMode = InputMode.BUILTIN
    val ffiSearch = SearchPagerHandle()
    @JvmField val results = ArrayList<MediaItem>()
    @JvmField var query = ""
    @JvmField var searchState = SearchState.IDLE

    val retryRunnable = Runnable { retryCurrentSearch() }
    /**
     * Uses the trimmed buffer at the moment the debounce fires, not the text that scheduled it.
     */
    @JvmField val debounceRunnable = Runnable { startSearch(queryBuffer.trimmed()) }

    /**
     * Toggles the cursor and posts itself again, so it blinks until dismiss removes it.
     */
    val cursorBlinkRunnable: Runnable = object : Runnable {
        override fun run() {
            cursorView.visibility = if (cursorView.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            searchPage.postDelayed(this, cursorBlinkMs)
        }
    }

    /**
     * The lambdas run only later, so modeTabs, declared below, is set by the time onError fires.
     */
    @JvmField val voiceOverlay = VoiceOverlay(
        view as ViewGroup,
        { text: String -> onQuerySubmitted(text) },
        availability = ConstantProvider(12),
        onError = { modeTabs[1].requestFocus() },
        launcher = o_2(7),
    )

    init {
        view.findViewById<View>(R.id.yg_tool_title_row).visibility = View.GONE
        // Inflating must happen here, before the view lookups below, because property initializers
        // and init blocks run in declaration order.
        LayoutInflater.from(context).inflate(R.layout.yg_search_page, searchPage, true)
        (rootView as FrameLayout).addView(searchPage, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        searchPage.clipChildren = false
        searchPage.clipToPadding = false
        view.isFocusable = false
    }

    /**
     * These lookups succeed only because the layout was inflated into searchPage by the init block
     * above.
     */
    val panel = searchPage.findViewById<FrameLayout>(R.id.yg_search_panel)
    val modeTabs = listOf(R.id.yg_search_mode_builtin, R.id.yg_search_mode_voice, R.id.yg_search_mode_system, R.id.yg_search_mode_phone).map { searchPage.findViewById<TextView>(it) }
    val fieldContainer = searchPage.findViewById<FrameLayout>(R.id.yg_search_field)
    val placeholderView = searchPage.findViewById<TextView>(R.id.yg_search_placeholder)
    val displayRow = searchPage.findViewById<LinearLayout>(R.id.yg_search_display)
    val queryText = searchPage.findViewById<TextView>(R.id.yg_search_query)
    @JvmField val cursorView = searchPage.findViewById<View>(R.id.yg_search_cursor)
    val counterText = searchPage.findViewById<TextView>(R.id.yg_search_counter)
    val editText = searchPage.findViewById<EditText>(R.id.yg_search_edit)
    val backspaceButton = searchPage.findViewById<ImageView>(R.id.yg_search_backspace)
    val clearButton = searchPage.findViewById<ImageView>(R.id.yg_search_clear)
    val keysContainer = searchPage.findViewById<FrameLayout>(R.id.yg_search_keys)
    val layoutsRow = searchPage.findViewById<LinearLayout>(R.id.yg_search_layouts)
    val fullLayoutTab = searchPage.findViewById<TextView>(R.id.yg_search_layout_full)
    val zhuyinLayoutTab = searchPage.findViewById<TextView>(R.id.yg_search_layout_zhuyin)
    val resultsContainer = searchPage.findViewById<FrameLayout>(R.id.yg_search_results)
    val resultsTitle = searchPage.findViewById<TextView>(R.id.yg_search_results_title)
    val allTab = searchPage.findViewById<TextView>(R.id.yg_search_tab_all)
    val stateView = searchPage.findViewById<LinearLayout>(R.id.yg_search_state)
    val stateText = searchPage.findViewById<TextView>(R.id.yg_search_state_text)
    val stateHint = searchPage.findViewById<TextView>(R.id.yg_search_state_hint)
    val retryButton = searchPage.findViewById<TextView>(R.id.yg_search_state_retry)
    val scopesRow = searchPage.findViewById<LinearLayout>(R.id.yg_search_scopes)
    val phoneView = searchPage.findViewById<LinearLayout>(R.id.yg_search_phone)
    val phoneQrView = searchPage.findViewById<ImageView>(R.id.yg_search_phone_qr)
    val phoneUrlText = searchPage.findViewById<TextView>(R.id.yg_search_phone_url)
    val phoneHintText = searchPage.findViewById<TextView>(R.id.yg_search_phone_hint)
    val phoneSubText = searchPage.findViewById<TextView>(R.id.yg_search_phone_sub)
    /**
     * Assigned once in the init block below, after the grid is built.
     */
    @JvmField val resultsGrid: YgGridView

    init {
        val modeRadius = resources.getDimension(R.dimen.yg_search_mode_radius)
        val layoutRadius = resources.getDimension(R.dimen.yg_search_layout_radius)
        // Only the outer ends of the mode tab strip get rounded corners.
        modeTabs.forEachIndexed { index, tab -> styleTab(tab, modeRadius, index == 0, index == modeTabs.size - 1) }
        styleTab(fullLayoutTab, layoutRadius, true, false)
        styleTab(zhuyinLayoutTab, layoutRadius, false, true)
        modeTabs[0].setOnClickListener { setInputMode(InputMode.BUILTIN, true) }
        modeTabs[1].setOnClickListener { voiceOverlay.startListening() }
        modeTabs[2].setOnClickListener { setInputMode(InputMode.SYSTEM, true) }
        modeTabs[3].setOnClickListener { setInputMode(InputMode.PHONE, true) }
        fullLayoutTab.setOnClickListener { setLayout(KeyboardLayout.FULL, false) }
        zhuyinLayoutTab.setOnClickListener { setLayout(KeyboardLayout.ZHUYIN, false) }

        fieldContainer.background = GradientDrawable().apply { setColor(this@YgSearchPage.colors.surface) }
        for (button in listOf(backspaceButton, clearButton)) {
            button.background = FocusUtils.createFocusBackground(colors, 0f, colors.surface)
            button.imageTintList = ColorStateList.valueOf(colors.foreground)
            FocusUtils.applyFocusEffectDefault(button, 0f, { _: View, focused: Boolean ->
                button.imageTintList = ColorStateList.valueOf(if (focused) colors.focusForeground else colors.foreground)
            }, 4)
        }
        // Deleting one character goes through onQueryChanged, so it is debounced like typing.
        backspaceButton.setOnClickListener { onQueryChanged(queryBuffer.builder.toString().dropLast(1)) }
        clearButton.setOnClickListener { onQueryChanged("") }

        // Leaves room for the field padding on both sides and for the cursor and its gap, so the
        // query text never pushes the cursor out of the field.
        queryText.maxWidth = resources.getDimensionPixelSize(R.dimen.yg_search_field_w) -
            resources.getDimensionPixelSize(R.dimen.yg_search_field_pad_h) * 2 -
            resources.getDimensionPixelSize(R.dimen.yg_search_cursor_w) -
            resources.getDimensionPixelSize(R.dimen.yg_search_cursor_gap)
        // Caps system-keyboard input at the same length that onQueryChanged enforces for the other
        // inputs.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxQueryChars))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Edits made by the user flow into the shared buffer; programmatic edits are
                // ignored while suppressTextWatcher is set.
                if (!suppressTextWatcher) onQueryChanged(s?.toString() ?: "")
            }
        })
        editText.setOnEditorActionListener { _, _, _ ->
            onQuerySubmitted(editText.text.toString())
            true
        }

        val keyWidth = resources.getDimensionPixelSize(R.dimen.yg_search_key_w)
        val keyHeight = resources.getDimensionPixelSize(R.dimen.yg_search_key_h)
        val keyGapH = resources.getDimensionPixelSize(R.dimen.yg_search_key_gap_h)
        val keyGapV = resources.getDimensionPixelSize(R.dimen.yg_search_key_gap_v)
        // the key grid is six keys wide; its height fits the tallest layout
        val maxRows = KeyboardLayout.entries.maxOf { ((if (it == KeyboardLayout.FULL) fullKeys else zhuyinEntries).size + 5) / 6 }
        val keysParams = keysContainer.layoutParams as FrameLayout.LayoutParams
        keysParams.width = keyGapH * 5 + keyWidth * 6
        keysParams.height = (maxRows - 1) * keyGapV + maxRows * keyHeight
        keysContainer.layoutParams = keysParams
        for (layout in KeyboardLayout.entries) {
            val keys = keyViewsByLayout.getValue(layout)
            (if (layout == KeyboardLayout.FULL) fullKeys else zhuyinEntries).forEachIndexed { index, entry ->
                val key = TextView(context)
                key.text = entry.display
                key.gravity = Gravity.CENTER
                key.includeFontPadding = false
                key.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.yg_search_key_text))
                key.typeface = Typeface.DEFAULT_BOLD
                key.setTextColor(FocusUtils.createTextColorList(colors))
                key.background = FocusUtils.createFocusBackground(colors, 0f, colors.surface)
                key.isFocusable = true
                key.isFocusableInTouchMode = false
                if (entry.display == " ") {
                    key.contentDescription = context.getString(R.string.search_keyboard_space)
                }
                // Appends to the raw builder text, so a typed space is kept until the search trims
                // it.
                key.setOnClickListener { onQueryChanged(queryBuffer.builder.toString() + entry.query) }
                FocusUtils.applyFocusEffectDefault(key, 0f, null, 12)
                val params = FrameLayout.LayoutParams(keyWidth, keyHeight)
                // Keys sit on a six-wide grid; e.g. index 7 lands in column 1 of row 1.
                params.leftMargin = index % 6 * (keyWidth + keyGapH)
                params.topMargin = (keyHeight + keyGapV) * (index / 6)
                keysContainer.addView(key, params)
                keys.add(key)
            }
        }
        // Initial call: both layouts' keys exist, so this hides the Zhuyin set without moving
        // focus.
        setLayout(KeyboardLayout.FULL, true)
        verifyKeyLabels("build")

        val grid = YgGridView(context, null)
        grid.clipChildren = false
        grid.clipToPadding = false
        grid.overScrollMode = View.OVER_SCROLL_NEVER
        grid.isFocusable = false
        grid.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        grid.setPadding(0, resources.getDimensionPixelSize(R.dimen.yg_search_grid_pad_top), 0, resources.getDimensionPixelSize(R.dimen.yg_search_grid_pad_bottom))
        grid.adapter = ResultsAdapter(this)
        resultsContainer.addView(grid, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        resultsGrid = grid

        applyFocusStyle(retryButton, colors.radiusButton)
        retryButton.setOnClickListener { retryCurrentSearch() }
        // Sets up the built-in mode without taking focus, since the page may not be shown yet.
        setInputMode(InputMode.BUILTIN, false)
        updateQueryDisplay()
        searchPage.postDelayed(cursorBlinkRunnable, cursorBlinkMs)
        refreshResults()
    }

    /**
     * Stops every posted runnable, the pending job, the pager and the phone link, so nothing
     * updates views after the page closes.
     */
    override fun dismiss() {
        dismissed = true
        voiceOverlay.dismiss(null)
        searchPage.keyHandler = null
        searchPage.removeCallbacks(retryRunnable)
        searchPage.removeCallbacks(debounceRunnable)
        searchPage.removeCallbacks(cursorBlinkRunnable)
        pendingSearchJob?.cancel()
        // Invalidates before closing, so a page still in flight is not accepted after dismiss.
        ffiSearch.invalidate()
        ffiSearch.close()
        stopPhoneInput()
        hideKeyboard()
    }

    /**
     * Each input mode has its own entry point: first key, edit field, or the phone tab.
     */
    override fun focusFirst() {
        when (inputMode) {
            InputMode.BUILTIN -> keyViewsByLayout.getValue(currentLayout)[0].requestFocus()
            InputMode.SYSTEM -> editText.requestFocus()
            InputMode.PHONE -> modeTabs[3].requestFocus()
        }
    }

    // direction: 0 = up, 1 = down, 2 = left, 3 = right
    override fun moveFocus(target: View?, direction: Int) {
        // With no current focus, focus is put on the input of the current mode.
        if (target == null) { focusFirst(); return }

        // The retry button leads only back to the input panel.
        if (target === retryButton) {
            if (direction == 2) restoreFocus()
            return
        }

        // Scope tabs form one row above the results; moving down enters the grid at its first
        // visible row, keeping the last column.
        if (target in scopeTabs) {
            val index = scopeTabs.indexOf(target)
            when (direction) {
                1 -> when {
                    searchState == SearchState.RESULTS && results.isNotEmpty() -> {
                        val manager = resultsGrid.layoutManager as? LinearLayoutManager
                        val row = manager?.findFirstVisibleItemPosition() ?: 0
                        scrollToCell(if (row >= 0) row else 0, focusedColumn)
                    }
                    searchState == SearchState.ERROR -> retryButton.requestFocus()
                    else -> focusFirst()
                }
                // Left from the first scope tab wraps to the last mode tab.
                2 -> (if (index > 0) scopeTabs[index - 1] else modeTabs.last()).requestFocus()
                3 -> if (index < scopeTabs.size - 1) scopeTabs[index + 1].requestFocus()
            }
            return
        }
        // Views outside the grid are routed only when they sit inside the input panel; anything
        // else falls back to focusFirst.
        if (resultsGrid.findContainingViewHolder(target) == null) {
            var v: View? = target
            while (v != null) {
                if (v === panel) break
                v = v.parent as? View
            }
            if (v == null) { focusFirst(); return }
            val rows = ArrayList<List<View>>(10)
            rows.add(modeTabs)
            // The edit field joins the second row only in system mode, where it is visible.
            rows.add(if (inputMode == InputMode.SYSTEM) listOf(editText, backspaceButton, clearButton) else listOf(backspaceButton, clearButton))
            if (inputMode == InputMode.BUILTIN) {
                // Chunks of six match the key grid's columns, so these lists mirror the on-screen
                // rows.
                for (group in keyViewsByLayout.getValue(currentLayout).chunked(6)) rows.add(group)
                rows.add(listOf(fullLayoutTab, zhuyinLayoutTab))
            }
            // A view that is in none of the rows (for example a hidden key) gets reset to the
            // mode's entry point.
            val ri = rows.indexOfFirst { target in it }
            if (ri < 0) { focusFirst(); return }
            val cols = rows[ri]
            val ci = cols.indexOf(target)
            when (direction) {
                // Rows above are searched nearest first, hence the reversal.
                0 -> moveFocusTo(target, rows.take(ri).asReversed())
                1 -> moveFocusTo(target, rows.drop(ri + 1))
                2 -> if (ci > 0) cols[ci - 1].requestFocus()
                3 -> when {
                    ci < cols.size - 1 -> cols[ci + 1].requestFocus()
                    // From the right end of the mode tab row, focus jumps to the scope tabs when
                    // they are shown.
                    ri == 0 && isFocusableInScope() -> scopeTabs.first().requestFocus()
                    else -> {
                        // Remembering the origin lets restoreFocus bring focus back here from the
                        // results or the retry button.
                        lastFocusedView = target
                        if (searchState == SearchState.ERROR) {
                            retryButton.requestFocus()
                        } else if (searchState == SearchState.RESULTS && results.isNotEmpty()) {
                            val manager = resultsGrid.layoutManager as? LinearLayoutManager
                            val row = manager?.findFirstVisibleItemPosition() ?: 0
                            scrollToCell(if (row >= 0) row else 0, focusedColumn)
                        }
                    }
                }
            }
        } else {
            // Card focus is only handled inside carousel rows; anything else is ignored.
            val holder = resultsGrid.findContainingViewHolder(target) as? CarouselHolder ?: return
            val row = holder.bindingAdapterPosition
            val ci = holder.cards.indexOfFirst { it.cardBox === target }
            if (row < 0 || ci < 0) return
            when (direction) {
                0 -> if (row > 0) scrollToCell(row - 1, ci) else if (isFocusableInScope()) focusSelectedTab()
                // Down from the last row does not move focus but may request the next page.
                1 -> if (row < rowCount() - 1) scrollToCell(row + 1, ci) else maybeLoadNextPage(row)
                2 -> if (ci > 0) scrollToCell(row, ci - 1) else restoreFocus()
                // Right stops at the last card of the row; e.g. 9 results, row 2 has min(4, 1) = 1
                // card, so no move.
                3 -> if (ci < Math.min(4, results.size - row * 4) - 1) scrollToCell(row, ci + 1)
            }
        }
    }

    /**
     * Falls back to focusFirst when the remembered view is hidden or not focusable, such as a key
     * of the other layout.
     */
    fun restoreFocus() {
        val last = lastFocusedView
        if (last != null && last.isShown && last.isFocusable) last.requestFocus() else focusFirst()
    }

    /**
     * On error, retries unless the first page is still loading; a paired phone link is restarted
     * so it is set up anew.
     */
    override fun onStateChanged() {
        if (searchState == SearchState.ERROR) {
            val job = pendingSearchJob
            if (job == null || !job.isActive) retryCurrentSearch()
        }
        if (inputMode == InputMode.PHONE && phoneReady) {
            stopPhoneInput()
            startPhoneInput()
        }
    }

    fun loadData() {
        refreshResults()
    }

    fun isFocusableInScope() = scopesRow.visibility == View.VISIBLE && scopeTabs.isNotEmpty()

    fun refreshResults() {
        if (dismissed) return
        // Pre-increment, so the first refresh passes 1.
        val generation = ++refreshGeneration
        // The tabs are rebuilt from the fetched media types (searchScopesUpdate).
        lifecycleScope.launch { searchScopesUpdate(generation) }
    }

    /**
     * Only the chosen layout's keys stay visible; the other set is GONE so it takes no focus.
     */
    fun setLayout(layout: KeyboardLayout, initial: Boolean) {
        val changed = layout != currentLayout
        currentLayout = layout
        fullLayoutTab.isSelected = layout == KeyboardLayout.FULL
        zhuyinLayoutTab.isSelected = layout == KeyboardLayout.ZHUYIN
        for ((key, keys) in keyViewsByLayout) {
            val visibility = if (key == layout) View.VISIBLE else View.GONE
            for (keyView in keys) keyView.visibility = visibility
        }
        // Focus moves to the first key when the layout changed (the focused key may now be hidden)
        // or a layout tab has focus.
        if (!initial && (changed || fullLayoutTab.isFocused || zhuyinLayoutTab.isFocused)) {
            keyViewsByLayout.getValue(currentLayout).firstOrNull()?.requestFocus()
        }
    }

    /**
     * modeTabs[1] (voice) is never marked selected; it only launches the overlay.
     */
    fun setInputMode(mode: InputMode, requestFocus: Boolean) {
        // Entering phone mode while already paired keeps the running link, since startPhoneInput
        // returns early when a controller exists.
        if (mode != InputMode.PHONE) stopPhoneInput()
        inputMode = mode
        modeTabs[0].isSelected = mode == InputMode.BUILTIN
        modeTabs[2].isSelected = mode == InputMode.SYSTEM
        modeTabs[3].isSelected = mode == InputMode.PHONE
        val builtin = mode == InputMode.BUILTIN
        val system = mode == InputMode.SYSTEM
        keysContainer.isVisible = builtin
        layoutsRow.isVisible = builtin
        phoneView.isVisible = mode == InputMode.PHONE
        displayRow.visibility = if (system) View.GONE else View.VISIBLE
        editText.isVisible = system
        editText.isFocusable = system
        editText.isFocusableInTouchMode = system
        updateQueryDisplay()
        // The display row stays visible for built-in and phone modes, so the blink cursor is reset
        // to visible.
        if (mode == InputMode.PHONE) {
            cursorView.visibility = View.VISIBLE
            hideKeyboard()
            startPhoneInput()
            if (requestFocus) modeTabs[3].requestFocus()
        } else if (builtin) {
            cursorView.visibility = View.VISIBLE
            hideKeyboard()
            if (requestFocus) keyViewsByLayout.getValue(currentLayout).firstOrNull()?.requestFocus()
        } else {
            syncQueryToEditText()
            editText.requestFocus()
            // The soft keyboard is requested 200 ms after the focus request rather than at once.
            editText.postDelayed({
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editText, 0)
            }, 200L)
        }
    }

    /**
     * Compares each key's text with its entry and rewrites any that differ, logging the reason
     * given.
     */
    fun verifyKeyLabels(reason: String) {
        for (layout in KeyboardLayout.entries) {
            val keys = keyViewsByLayout.getValue(layout)
            val entries = if (layout == KeyboardLayout.FULL) fullKeys else zhuyinEntries
            // Index i of the views matches index i of the entries because both come from the same
            // list in the init block.
            val drifted = keys.indices.filter { keys[it].text?.toString() != entries[it].display }
            if (drifted.isNotEmpty()) {
                drifted.joinToString { index -> "$layout[$index] ${keys[index].text} -> ${entries[index].display}" }
                Log.w("SyleRix", "yg search: key label drift ($reason) \u2014 restoring")
                for (index in drifted) keys[index].text = entries[index].display
            }
        }
    }

    /**
     * Blank text never starts a search; a pending retry and the previous first-page job are
     * dropped first.
     */
    fun startSearch(text: String) {
        if (dismissed || text.isEmpty()) return
        searchPage.removeCallbacks(retryRunnable)
        pendingSearchJob?.cancel()

        query = text
        // The scope is captured so later pages of this query use the same scope even if the tab
        // changes.
        activeScope = selectedScope
        val selection = scopeState
        // The label appears in the title only when the scope selector is shown; an unknown code
        // gives null.
        scopeLabel = if (selection.showSelector) (selection.options as List<MediaTypeOption>).firstOrNull { it.code == selectedScope }?.label else null
        val request = ffiSearch.start()
        searchInFlight = true
        loadingNextPage = false
        hasMorePages = false
        // Clears the old results and shows the searching state before the request runs.
        showResults(emptyList(), SearchState.SEARCHING)
        loadPage(request, query, activeScope)
    }

    /**
     * Runs one page request in lifecycleScope with the query and scope frozen at the time it was
     * made.
     */
    private fun loadPage(request: SearchPageRequest, text: String, scopeKey: String) {
        // searchTask reports the page to ffiSearch, which drops a page of an older query.
        val job = lifecycleScope.launch { searchTask(request, text, scopeKey) }
        // Only a first page is stored, so startSearch and scheduleSearch cancel the initial load
        // and onStateChanged can tell whether it is still running.
        if (request.page == 1) pendingSearchJob = job
    }

    /**
     * Replaces results and searchState, then updates title, state message, retry button and focus.
     */
    fun showResults(list: List<MediaItem>, state: SearchState) {
        // Focus is sampled before the adapter refresh, which can drop the focused card.
        val focusGrid = resultsGrid.hasFocus()
        results.clear(); results.addAll(list)
        searchState = state
        val focusState = stateView.hasFocus()
        val showTitle = query.isNotEmpty() && searchState != SearchState.IDLE
        resultsTitle.isVisible = showTitle
        if (showTitle) {
            val scope = scopeLabel
            var title: CharSequence = if (scope != null) context.getString(R.string.yg_search_results_title_scoped, query, scope) else context.getString(R.string.yg_search_results_title, query)
            // Highlights the first occurrence of the query; e.g. title "Results for cat" and query
            // "cat" span 12 to 15.
            val qi = title.indexOf(query)
            if (qi >= 0) {
                title = SpannableString(title).apply { setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.yg_search_query_accent)), qi, query.length + qi, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
            resultsTitle.text = title
        }
        if (searchState != SearchState.RESULTS) allTab.isVisible = false
        val stateRes = when (searchState) {
            SearchState.IDLE -> null
            SearchState.SEARCHING -> R.string.search_searching
            SearchState.NO_RESULTS -> R.string.search_no_results
            SearchState.ERROR -> R.string.search_failed
            SearchState.RESULTS -> null
        }
        stateView.isVisible = stateRes != null
        if (stateRes != null) stateText.setText(stateRes)
        val error = searchState == SearchState.ERROR
        stateHint.isVisible = error
        retryButton.isVisible = error
        // The retry button hides outside the error state, so focus held there goes back to the
        // panel.
        if (focusState && !error) searchPage.post { restoreFocus() }
        resultsGrid.adapter?.notifyDataSetChanged()
        if (state != SearchState.RESULTS) resultsGrid.scrollToPosition(0)
        // Focus inside the grid is sent back to the input when there are no results to hold it.
        if (focusGrid && state != SearchState.RESULTS) searchPage.post { focusFirst() }
    }

    /**
     * Loads the next page when focus reaches the last two rows and no other request is running.
     */
    fun maybeLoadNextPage(targetRow: Int) {
        if (!hasMorePages || loadingNextPage || searchInFlight || dismissed) return
        // E.g. 5 rows: target rows 3 and 4 load, row 2 does not.
        if (targetRow < rowCount() - 2) return
        // A null request means the pager offers no further page.
        val request = ffiSearch.next() ?: return
        loadingNextPage = true
        loadPage(request, query, activeScope)
    }

    /**
     * Entry point for all text changes; trims the text to maxQueryChars before it reaches the
     * buffer.
     */
    fun onQueryChanged(raw: String) {
        val r = if (raw.length > maxQueryChars) raw.substring(0, maxQueryChars) else raw
        // When set reports false, nothing is rescheduled.
        if (!queryBuffer.set(r)) return
        scheduleSearch()
    }

    /**
     * Every change cancels any search still running or queued before the new one is scheduled.
     */
    fun scheduleSearch() {
        updateQueryDisplay()
        syncQueryToEditText()
        phoneInput?.sendText(queryBuffer.display())
        searchPage.removeCallbacks(debounceRunnable)
        searchPage.removeCallbacks(retryRunnable)
        ffiSearch.invalidate()
        pendingSearchJob?.cancel()
        searchInFlight = false
        loadingNextPage = false

        // An empty buffer resets to idle at once instead of waiting for the debounce.
        if (queryBuffer.builder.isEmpty()) {
            query = ""
            showResults(emptyList(), SearchState.IDLE)
            return
        }
        searchPage.postDelayed(debounceRunnable, debounceMs)
    }

    fun updateQueryDisplay() {
        val q = queryBuffer.display()
        queryText.text = q
        // The placeholder is hidden in system mode, where the edit field shows its own state.
        placeholderView.isVisible = q.isEmpty() && inputMode != InputMode.SYSTEM
        counterText.isVisible = q.isNotEmpty()
        if (q.isNotEmpty()) counterText.text = context.getString(R.string.yg_search_counter, queryBuffer.builder.length, maxQueryChars)
    }

    /**
     * Writes the buffer into the edit field only in system mode and only when the text differs,
     * keeping the caret at the end.
     */
    fun syncQueryToEditText() {
        if (inputMode != InputMode.SYSTEM) return
        val text = queryBuffer.display()
        if (editText.text.toString() == text) return
        // Guard set around setText so afterTextChanged does not call onQueryChanged again.
        suppressTextWatcher = true
        editText.setText(text)
        editText.setSelection(editText.text.length)
        suppressTextWatcher = false
    }

    /**
     * Reruns the search now, skipping the debounce.
     */
    fun retryCurrentSearch() {
        searchPage.removeCallbacks(retryRunnable)
        // A blank buffer falls back to the last searched query.
        val q = queryBuffer.trimmed().ifEmpty { query }
        if (q.isEmpty()) return
        searchPage.removeCallbacks(debounceRunnable)
        startSearch(q)
    }

    /** Set when the input is to take focus once the page is shown. */
    var focusInputPending = false

    /** True while focus is in the input area (keys, field or mode tabs), not in the results. */
    val inputFocused: Boolean get() = panel.hasFocus()

    /** Moves focus to the input of the current mode. */
    fun focusInput() {
        focusFirst()
        // The pending flag is cleared only when focus really landed in the input panel.
        if (inputFocused) focusInputPending = false
    }

    /** Searches for a query handed in from outside (voice search, the activity). */
    fun submit(query: String) = onQuerySubmitted(query)

    /**
     * Trims the text and ignores blank input or a dismissed page.
     */
    fun onQuerySubmitted(query: String) {
        val q = query.trim()
        if (q.isEmpty() || dismissed) return
        // Retries directly instead of going through onQueryChanged, which returns early when
        // queryBuffer.set reports false.
        if (searchState == SearchState.ERROR && q == queryBuffer.trimmed()) {
            retryCurrentSearch()
            return
        }
        onQueryChanged(q)
    }

    /**
     * Scrolls so the row is fully in view with rowPadding to spare, focuses the chosen card, and
     * may trigger paging.
     */
    fun scrollToCell(row: Int, col: Int) {
        if (row < 0 || row >= rowCount()) return
        // E.g. 10 results, row 2 holds 2 cards, so a column of 3 is clamped to 1.
        val clampedCol = col.coerceIn(0, Math.min(4, results.size - row * 4) - 1)
        focusedColumn = clampedCol
        val rv = resultsGrid
        val holder = rv.findViewHolderForAdapterPosition(row) as? CarouselHolder
        // An unbound row has no views yet: scroll to it and retry once the layout has run.
        if (holder == null) {
            rv.scrollToPosition(row)
            rv.post { scrollToCell(row, clampedCol) }
        } else {
            val r = holder.itemView
            val top = rv.paddingTop
            val bot = rv.height - rv.paddingBottom
            // The row must clear the list padding by rowPadding on both ends; e.g. needBot 1100
            // with bot 1000 scrolls down by 100.
            val needTop = r.top - rowPadding
            val needBot = r.bottom - r.paddingBottom + rowPadding

            val delta = when {
                needBot > bot -> needBot - bot
                needTop < top -> needTop - top
                else -> 0
            }
            if (delta != 0) rv.smoothScrollBy(0, delta)
            // Cards without an item are not focused.
            holder.cards.getOrNull(clampedCol)?.takeIf { it.item != null }?.cardBox?.requestFocus()
        }
        // Also runs on the unbound path, where the retried call runs it again; loadingNextPage
        // guards against a double request.
        maybeLoadNextPage(row)
    }

    /**
     * Chooses the vertical neighbour from candidate rows ordered nearest first.
     */
    fun moveFocusTo(anchor: View, candidates: List<List<View>>) {
        if (candidates.isEmpty()) return
        val r = getBoundsInPanel(anchor)

        // The first row with a view overlapping the anchor horizontally wins; among those, the
        // closest centre gets focus.
        for (rung in candidates) {
            val overlapping = rung.filter {
                val vr = getBoundsInPanel(it)
                vr.right > r.left && vr.left < r.right
            }
            if (overlapping.isNotEmpty()) {
                overlapping.minByOrNull { abs(getBoundsInPanel(it).centerX() - r.centerX()) }?.requestFocus()
                return
            }
        }

        // With no overlap, the nearest row's view with the smallest horizontal gap wins; e.g.
        // anchor 100 to 200, view 250 to 300 gives a gap of 50.
        candidates.first().minByOrNull {
            val vr = getBoundsInPanel(it)
            max(0, max(vr.left - r.right, r.left - vr.right))
        }?.requestFocus()
    }

    /**
     * Panel coordinates let views from different parents be compared directly.
     */
    fun getBoundsInPanel(view: View) = Rect(0, 0, view.width, view.height).also { panel.offsetDescendantRectToMyCoords(view, it) }

    /**
     * Unfocused tabs round only their outer corners; the focused state rounds all four.
     */
    fun styleTab(view: TextView, radius: Float, first: Boolean, last: Boolean) {
        val startRadius = if (first) radius else 0f
        val endRadius = if (last) radius else 0f
        val background = StateListDrawable()
        background.addState(intArrayOf(android.R.attr.state_focused), GradientDrawable().apply {
            setColor(this@YgSearchPage.colors.focusBackground)
            cornerRadius = radius
        })
        background.addState(IntArray(0), GradientDrawable().apply {
            setColor(this@YgSearchPage.colors.surface)
            // cornerRadii runs top-left, top-right, bottom-right, bottom-left, two values each, so
            // "start" is the left side.
            cornerRadii = floatArrayOf(startRadius, startRadius, endRadius, endRadius, endRadius, endRadius, startRadius, startRadius)
        })
        view.background = background
        view.setTextColor(FocusUtils.createTextColorList(colors))
        FocusUtils.applyFocusEffectDefault(view, radius, null, 12)
    }

    fun focusSelectedTab() {
        (scopeTabs.firstOrNull { it.isSelected } ?: scopeTabs.firstOrNull())?.requestFocus()
    }

    /**
     * Four cards per row, rounded up; e.g. 9 results give 3 rows.
     */
    fun rowCount(): Int {
        return (results.size + 3) / 4
    }

    fun hideKeyboard() {
        // No window token means the field is not attached, so there is no keyboard to hide.
        val token = editText.windowToken ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
    }

    /**
     * Shows the loading state, then pairs on a background thread because controller.start blocks
     * and returns the pairing result.
     */
    fun startPhoneInput() {
        if (phoneInput != null || dismissed) return
        phoneReady = false
        showPhoneQr(null, null, true)
        val controller = PhoneInputController(context.applicationContext, { text: String ->
            searchPage.post { onQueryChanged(text) }
        }, o_2(10))
        phoneInput = controller
        // Texts from the phone are posted to the main thread before they reach onQueryChanged.
        Thread({
            val pairing = controller.start()
            searchPage.post {
                // The identity check drops the result if the controller was stopped or replaced
                // while pairing.
                if (phoneInput === controller) {
                    phoneReady = pairing
                    showPhoneQr(controller.qrBitmap, controller.url, false)
                }
            }
        }, "yg-phone-input").start()
    }

    fun stopPhoneInput() {
        val phoneInput = phoneInput ?: return
        // The field is cleared before stop, so a pairing result still in flight fails the identity
        // check.
        this.phoneInput = null
        phoneReady = false
        phoneQrView.setImageDrawable(null)
        phoneInput.stop()
    }

    /**
     * Loading with no bitmap keeps the QR area visible; a finished attempt without a bitmap shows
     * the error hint.
     */
    fun showPhoneQr(bitmap: Bitmap?, url: String?, loading: Boolean) {
        val failed = !loading && bitmap == null
        phoneQrView.setImageBitmap(bitmap)
        phoneQrView.isVisible = !failed
        phoneUrlText.text = url ?: ""
        phoneUrlText.isVisible = !url.isNullOrEmpty()
        phoneSubText.isVisible = !failed
        phoneHintText.setText(if (failed) R.string.yg_search_phone_error else R.string.phone_input_hint_waiting)
    }
}

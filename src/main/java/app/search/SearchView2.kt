/*
 * Builds a TV search screen in which an on-screen letter, zhuyin and digit keyboard, a system-IME
 * edit box and a phone-input mode all write into one SearchBuffer. Each edit ends in updateState,
 * which redraws the search box and, for a non-empty query, drops any pending search and posts
 * runSearch 300 ms later under the "search" token. runSearch and loadMore start background
 * LoadKeyTask threads that page through results with the SearchPagerHandle. The companion attach
 * must run once after construction, because it inflates the layout and fills the lateinit views
 * that every other method reads. A global focus listener collapses the keyboard once focus reaches
 * the second row of the five-column result grid.
 */
package app.search

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.media.loader.TaskRunnable
import app.sylerix.DeferredActionRunnable
import app.sylerix.PosterCardAdapter
import app.channel.PlayerResources
import app.detail.SettingsScreenFactory
import app.focus.FocusHelper
import app.app.input.SearchBuffer
import app.app.phoneinput.PhoneInputPopover
import theme.ThemeColors
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.common.FlowLayout
import dev.melsavia.tv.ui.common.InstantScrollGridLayoutManager
import dev.melsavia.tv.ui.common.PaginatedResultsRecyclerView
import uniffi.sylerix_ffi.SearchPagerHandle
import app.sylerix.data.SearchPageRequest

/**
 * Until attach runs, no child views exist, and reading any lateinit view field below throws.
 */
class SearchView2(context: Context) : FrameLayout(context) {

    /**
     * Holds two parallel texts: queryChars is what gets searched and displayChars is what the box
     * shows; zhuyin keys append a different string to each.
     */
    val buffer = SearchBuffer()
    /**
     * Shared by the cursor blink, the debounced search posted with the "search" token and the
     * delayed first-key focus; onDetachedFromWindow clears all of it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    // 搜尋框顯示（全鍵盤/注音/手機模式）
    private lateinit var searchText: TextView
    lateinit var cursor: TextView
    lateinit var keyboardContainer: View
    private lateinit var searchHint: View

    // 系統軟鍵盤（真 EditText，吃 IME）
    lateinit var searchEdit: EditText
    /**
     * True only while switchMode copies the buffer into searchEdit, so that afterTextChanged does
     * not feed the same text back through setInput.
     */
    private var suppressTextChange = false
    // 手機輸入控制器
    private var phoneInput: PhoneInputController? = null

    // 鍵盤收合
    private var keyboardCollapsed = false
    /**
     * Stored so that re-attaching reuses one listener instance and detaching can remove exactly
     * that instance.
     */
    var focusListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null
    /**
     * Bumped by every loadMediaTypes call; each background load carries the value it was started
     * with.
     */
    var loadGeneration = 0
    var callback: SettingsScreenFactory? = null

    var suppressgUpdate = false

    // 成人主題配色
    var isAdultTheme = false

    // 媒體類型分段
    lateinit var mediaTypeSegment: LinearLayout
    /**
     * updateMediaTypeBackground compares this with "video", and any other value selects the adult
     * drawables; runSearch reads it once when a search starts.
     */
    @JvmField
    var mediaType = "video"

    // UniFFI 搜尋分頁 handle
    val pagerHandle = SearchPagerHandle()

    /**
     * Only one of hotScroll and resultsBox is shown at a time: updateState shows hotScroll for an
     * empty query, and runSearch shows resultsBox.
     */
    lateinit var hotScroll: View
    private lateinit var historySection: View
    private lateinit var historyChips: LinearLayout
    lateinit var resultsBox: View

    /** 結果格（5 欄）：焦點落到第 2 排以後收合鍵盤 */
    lateinit var resultsGrid: PaginatedResultsRecyclerView
    /**
     * runSearch submits an empty list to it, so posters from the previous query disappear while
     * the new one loads.
     */
    val adapter = PosterCardAdapter().apply { isLibraryLayout = true }
    /**
     * Emptied at the start of every runSearch, together with the adapter.
     */
    val pendingResults = ArrayList<Any>()

    lateinit var resultsCount: TextView
    lateinit var resultsEmpty: TextView
    /**
     * The query of the latest runSearch; loadMore pages this query and does nothing while it is
     * empty.
     */
    private var lastQuery = ""

    /**
     * The focus listener acts only in FULL and ZHUYIN modes; SYSTEM and PHONE hide the keyboard in
     * switchMode instead.
     */
    var mode = Mode.FULL

    /** 鍵盤按鍵的高、間距、字色與背景：首次使用時取值 */
    private val keyH by lazy { resources.getDimensionPixelSize(R.dimen.search_key_height) }
    private val keyMh by lazy { resources.getDimensionPixelSize(R.dimen.search_key_margin_h) }
    private val keyMv by lazy { resources.getDimensionPixelSize(R.dimen.search_key_margin_v) }
    private val keyColor by lazy { resources.getColor(R.color.search_key_text, null) }
    /**
     * Kept as a ConstantState so that each key gets its own Drawable from newDrawable rather than
     * sharing one instance and its state.
     */
    private val keyBgState: Drawable.ConstantState? by lazy {
        resources.getDrawable(R.drawable.bg_search_key, context.theme).constantState
    }
    /**
     * These lookups only succeed after attach has inflated the layout, so neither block may be
     * touched before that.
     */
    private val lettersBlock: LinearLayout by lazy { findViewById(R.id.kb_letters) }
    private val zhuyinBlock: LinearLayout by lazy { findViewById(R.id.kb_zhuyin) }

    /**
     * Recognised voice text replaces the whole input through setInput, which starts the usual
     * debounced search.
     */
    private val voiceOverlay = VoiceOverlay(
        this,
        { text ->
            Log.i("VoiceSearch", "填入搜索框「$text」并触发搜索")
            setInput(text)
        },
        onError = { },
        isActive = { isShown },
    )

    /**
     * Replaces the whole buffer, then updateState either cancels the search (empty text) or
     * restarts the 300 ms debounce; setInput("") is how the clear key and onPrivateUnlocked reset
     * the box.
     */
    private fun setInput(text: String) {
        buffer.set(text)
        updateState()
    }

    /**
     * The early return skips redundant visibility writes, since this runs on every global focus
     * change; the keyboard and the hint are always hidden or shown together.
     */
    private fun setKeyboardCollapsed(collapse: Boolean) {
        if (keyboardCollapsed == collapse) return
        keyboardCollapsed = collapse
        val v = if (collapse) View.GONE else View.VISIBLE
        keyboardContainer.visibility = v
        searchHint.visibility = v
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 焦點落在結果第 2 排以後→收合鍵盤；其餘→展開
        val listener = focusListener ?: ViewTreeObserver.OnGlobalFocusChangeListener { _, new ->
            if ((mode != Mode.FULL && mode != Mode.ZHUYIN) || !isShown) return@OnGlobalFocusChangeListener
            // The row is the adapter position divided by 5, the grid's column count: position 7
            // gives row 1 and collapses the keyboard, position 3 gives row 0, and focus outside
            // the grid gives -1, so both expand it.
            val row = if (new != null) {
                val item = resultsGrid.findContainingItemView(new)
                if (item != null) resultsGrid.getChildAdapterPosition(item) / 5 else -1
            } else -1
            setKeyboardCollapsed(row >= 1)
        }.also { focusListener = it }
        // Registered on each attach and removed in onDetachedFromWindow, so the listener is never
        // left on a detached tree.
        viewTreeObserver.addOnGlobalFocusChangeListener(listener)
        // The cursor blinks every 500 ms until the view is detached.
        mainHandler.postDelayed(TaskRunnable(this, 17), 500L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        focusListener?.let { viewTreeObserver.removeOnGlobalFocusChangeListener(it) }
        // Passing null removes every pending runnable and message, including the cursor blink, the
        // debounced search and the delayed first-key focus.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages("search")
        // Once phoneInput is null, updateState no longer forwards the display text to it.
        phoneInput?.stop()
        phoneInput = null
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The voice overlay sees each key event first; an event it consumes never reaches the
        // focused key or the rest of the view tree.
        if (voiceOverlay.onKeyEvent(event)) return true
        return super.dispatchKeyEvent(event)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only visibility changes of this view itself count; isInitialized covers calls made
        // before attach has found the segment, and hiding the view cancels any active voice round.
        if (visibility == View.VISIBLE && changedView === this && ::mediaTypeSegment.isInitialized) loadMediaTypes()
        else if (visibility != View.VISIBLE && changedView === this) voiceOverlay.cancelRound()
    }

    /**
     * Each character goes into both the query and the display text, so letters, digits and spaces
     * keep the two buffers identical.
     */
    fun appendText(text: String) {
        for (c in text) {
            buffer.queryChars.append(c)
            buffer.displayChars.append(c)
        }
        updateState()
    }

    /**
     * Does nothing outside the adult theme; the search text is recoloured only when a query
     * exists, because an empty box shows the placeholder in the theme's text colour.
     */
    fun refreshCursorColor() {
        if (!isAdultTheme) return
        val color = PlayerResources.getAdult500Color(resources)
        cursor.setTextColor(color)
        if (buffer.queryChars.isNotEmpty()) searchText.setTextColor(color)
    }

    /**
     * Both branches remove the "search" token and invalidate the pager first, so at most one
     * search is ever pending: typing "a" and then "b" within 300 ms removes runSearch("a"), and
     * only runSearch("ab") runs, 300 ms after the second key.
     */
    fun updateState() {
        val q = buffer.query()
        // The phone-input controller receives the display text on every change, whether the change
        // came from the phone or from another input.
        phoneInput?.sendText(buffer.display())
        if (q.isEmpty()) {
            searchText.text = context.getString(R.string.search_input_placeholder)
            searchText.setTextColor(ThemeColors.textColor(context))
            mainHandler.removeCallbacksAndMessages("search")  // 清除查詢→取消待執行的搜尋
            pagerHandle.cancel()
            hotScroll.visibility = View.VISIBLE
            resultsBox.visibility = View.GONE
        } else {
            searchText.text = buffer.display()
            // 0xFFFFFFFF is opaque white, used for query text outside the adult theme.
            searchText.setTextColor(if (isAdultTheme) PlayerResources.getAdult500Color(resources) else 0xFFFFFFFF.toInt())
            mainHandler.removeCallbacksAndMessages("search")  // 鍵入→取消待執行的搜尋
            pagerHandle.cancel()
            // 300ms debounce
            mainHandler.postAtTime(
                { runSearch(q) }, "search", SystemClock.uptimeMillis() + 300
            )
        }
    }

    /** 去掉前後空白後填入搜尋框並觸發搜尋；空字串不動作 */
    fun submitQuery(query: String) {
        val text = query.trim()
        if (text.isEmpty()) return
        setInput(text)
    }

    /**
     * History is one newline-joined string in shared preferences, and blank entries are skipped;
     * with no stored value or only blank lines, the section is hidden and the method returns
     * before touching the chips.
     */
    fun loadHistory() {
        val raw = context.getSharedPreferences("sylerix_search", Context.MODE_PRIVATE)
            .getString("search_history", null)
        val items = raw?.split("\n")?.filter { it.isNotBlank() } ?: emptyList()
        if (items.isEmpty()) {
            historySection.visibility = View.GONE
            return
        }
        historySection.visibility = View.VISIBLE
        // Clearing first keeps repeated calls, such as the one from the clear button, from
        // stacking a second chip flow.
        historyChips.removeAllViews()

        // A single FlowLayout holds every chip and wraps them onto new lines with an 8 dp line
        // spacing.
        val chipsFlow = FlowLayout(context!!).apply {
            lineSpacing = dp(8)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        for (term in items) {
            // Each pill is focusable so the D-pad can reach it, and is limited to one ellipsized
            // line so a long term cannot widen the flow.
            val pill = TextView(context!!).apply {
                text = term
                setTextColor(ThemeColors.textColor(context))
                textSize = 14f
                isFocusable = true
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setBackgroundResource(R.drawable.bg_settings_row)
                setPadding(dp(14), dp(6), dp(14), dp(6))
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = dp(10) }
            }.also { FocusHelper.applyFocusAnimation(it) }
            // 按→以該詞重新搜尋
            pill.setOnClickListener { setInput(term) }
            chipsFlow.addView(pill)
        }
        historyChips.addView(chipsFlow)
    }

    /** 背景載入媒體類型；過期的世代直接丟棄 */
    fun loadMediaTypes() {
        // The value is read after the increment, so two quick calls hand out 1 and then 2, and
        // only 2 still equals loadGeneration when its result returns.
        val gen = ++loadGeneration
        // The types come back through MultiTaskRunnable kind 6, which drops an outdated generation.
        Thread(DeferredActionRunnable(gen, 3, this), "media-types-load").start()
    }

    /**
     * Only "video" gets the plain segment drawables; every other media type gets the adult ones,
     * on the container and on each child alike.
     */
    fun updateMediaTypeBackground() {
        val isMovie = mediaType == "video"
        mediaTypeSegment.setBackgroundResource(
            if (isMovie) R.drawable.bg_segmented_container else R.drawable.bg_segmented_container_adult
        )
        for (i in 0 until mediaTypeSegment.childCount) {
            mediaTypeSegment.getChildAt(i).setBackgroundResource(
                if (isMovie) R.drawable.bg_segmented_item else R.drawable.bg_segmented_item_adult
            )
        }
    }

    /**
     * The result is truncated, not rounded: dp(14) at density 1.5 gives 21, and at density 1.33
     * gives 18 (from 18.62).
     */
    fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /** 功能鍵（◀後退/清除/空格）：寬度撐滿功能欄 */
    fun makeFuncKey(label: String, action: () -> Unit): TextView {
        val key = TextView(context)
        key.text = label
        key.gravity = Gravity.CENTER
        key.textSize = 13f
        key.setTextColor(keyColor)
        val bg = keyBgState
        // If the background drawable has no constant state, the key keeps the default TextView
        // background.
        if (bg != null) key.background = bg.newDrawable(key.resources)
        key.isFocusable = true
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyH)
        params.setMargins(keyMh, keyMv, keyMh, keyMv)
        key.layoutParams = params
        FocusHelper.applyFocusAnimation(key)
        key.setOnClickListener { action() }
        return key
    }

    /**
     * Turning off clipChildren and clipToPadding lets keys draw past the row's bounds.
     */
    fun makeKeyRow(): LinearLayout {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.clipChildren = false
        row.clipToPadding = false
        return row
    }

    /**
     * Puts the results area into a searching state before the thread starts; the request comes
     * from the pager's start() and the media type is captured now, so later changes do not affect
     * this load, and LoadKeyTask receives 1 here but 0 from loadMore.
     */
    fun runSearch(query: String) {
        lastQuery = query
        hotScroll.visibility = View.GONE
        resultsBox.visibility = View.VISIBLE
        resultsCount.text = ""
        pendingResults.clear()
        adapter.submitList(emptyList<Any>())
        resultsEmpty.setText(R.string.search_searching)
        resultsEmpty.visibility = View.VISIBLE
        val request = pagerHandle.newRequest()
        val type = mediaType
        Thread(LoadKeyTask(this, query, request, type, 1), "search-run").start()
    }

    /** 字元鍵：正方形，邊長 keyH */
    fun makeKey(label: String, action: () -> Unit): TextView {
        val key = TextView(context)
        key.text = label
        key.gravity = Gravity.CENTER
        key.textSize = 14f
        key.setTextColor(keyColor)
        val bg = keyBgState
        if (bg != null) key.background = bg.newDrawable(key.resources)
        key.isFocusable = true
        // Width and height are both keyH, with the same margins that makeFuncKey uses.
        val params = LinearLayout.LayoutParams(keyH, keyH)
        params.setMargins(keyMh, keyMv, keyMh, keyMv)
        key.layoutParams = params
        FocusHelper.applyFocusAnimation(key)
        key.setOnClickListener { action() }
        return key
    }

    /**
     * Marks exactly one of the four mode buttons as selected, then sets the keyboard, the drawn
     * search text and the EditText for the new mode.
     */
    fun switchMode(newMode: Mode) {
        mode = newMode
        findViewById<TextView>(R.id.search_mode_full).isSelected = newMode == Mode.FULL
        findViewById<TextView>(R.id.search_mode_zhuyin).isSelected = newMode == Mode.ZHUYIN
        findViewById<TextView>(R.id.search_mode_system).isSelected = newMode == Mode.SYSTEM
        findViewById<TextView>(R.id.search_mode_phone).isSelected = newMode == Mode.PHONE
        when (newMode) {
            Mode.FULL, Mode.ZHUYIN -> {
                lettersBlock.visibility = if (newMode == Mode.FULL) View.VISIBLE else View.GONE
                zhuyinBlock.visibility = if (newMode == Mode.ZHUYIN) View.VISIBLE else View.GONE
                keyboardContainer.visibility = View.VISIBLE
                searchHint.visibility = View.VISIBLE
                // Reset directly because both views were just made visible, so the next
                // setKeyboardCollapsed(true) is not skipped by its early return.
                keyboardCollapsed = false
                searchText.visibility = View.VISIBLE
                cursor.visibility = View.VISIBLE
                searchEdit.visibility = View.GONE
                // Non-focusable so D-pad focus cannot land in the hidden EditText.
                searchEdit.isFocusable = false
                searchEdit.isFocusableInTouchMode = false
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(searchEdit.windowToken, 0)
            }
            Mode.SYSTEM -> {
                keyboardContainer.visibility = View.GONE
                searchText.visibility = View.GONE
                cursor.visibility = View.GONE
                searchEdit.visibility = View.VISIBLE
                searchEdit.isFocusable = true
                searchEdit.isFocusableInTouchMode = true
                // 同步目前輸入到 EditText，不回頭觸發 TextWatcher
                suppressTextChange = true
                // Runs with suppressTextChange set, so this copy of the buffer does not restart
                // the search.
                searchEdit.setText(buffer.display())
                // Places the caret after the copied text, so further IME input appends to it.
                searchEdit.setSelection(searchEdit.text.length)
                suppressTextChange = false
                searchEdit.requestFocus()
                // The soft keyboard is requested 200 ms after requestFocus, through the EditText's
                // own message queue.
                searchEdit.postDelayed({
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT)
                }, 200L)
            }
            // The drawn search text and cursor stay visible because the phone controller writes
            // into the buffer through setInput.
            Mode.PHONE -> {
                keyboardContainer.visibility = View.GONE
                searchText.visibility = View.VISIBLE
                cursor.visibility = View.VISIBLE
                searchEdit.visibility = View.GONE
                searchEdit.isFocusable = false
                searchEdit.isFocusableInTouchMode = false
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(searchEdit.windowToken, 0)
            }
        }
    }

    /** Set by the home for a private search (intent extra search_private). */
    var voiceMode = false

    /** The next media-type load selects the private media type (MultiTaskRunnable kind 6). */
    @JvmField
    var pendingAutoType = false

    /** The voice overlay of the search box; the voice key starts a round in it (route SearchBoxEvent). */
    val searchPanel get() = voiceOverlay

    /**
     * The flag is set before the load starts, so the load this call triggers sees it.
     */
    fun onVoiceModeEnabled() {
        pendingAutoType = true
        loadMediaTypes()
    }

    /** A typed private PIN unlocked the private pages: the input is cleared and the settings page rebuilt. */
    fun onPrivateUnlocked() {
        // Clearing the input also removes any pending debounced search.
        setInput("")
        Toast.makeText(context, R.string.settings_private_unlock_success, Toast.LENGTH_SHORT).show()
        callback?.g()
    }

    /** Next page of the current query, asked for by the results grid's scroll listener. */
    fun loadMore() {
        // Nothing is paged before the first search, and paging stops when next() returns null.
        if (lastQuery.isEmpty()) return
        val request = pagerHandle.next() ?: return
        Thread(LoadKeyTask(this, lastQuery, request, mediaType, 0), "search-more").start()
    }

    /**
     * Private aliases that give the pager's start and invalidate calls the names used in this
     * class.
     */
    private fun SearchPagerHandle.newRequest(): SearchPageRequest = start()

    private fun SearchPagerHandle.cancel() = invalidate()

    companion object {
        /** 充氣搜尋版面，接上結果格、模式按鈕、手機輸入與各組鍵盤 */
        @JvmStatic
        fun attach(view: SearchView2) {
            with(view) {
                // Passing attachToRoot true makes this view the direct parent of the inflated
                // layout.
                LayoutInflater.from(context).inflate(R.layout.view_search, this, true)
                searchText = findViewById(R.id.search_text)
                cursor = findViewById(R.id.search_cursor)
                searchHint = findViewById(R.id.search_hint)
                mediaTypeSegment = findViewById(R.id.search_media_type_segment)
                hotScroll = findViewById(R.id.search_hot_scroll)
                val hotChips: LinearLayout = findViewById(R.id.hot_chips)
                historySection = findViewById(R.id.search_history_section)
                historyChips = findViewById(R.id.search_history_chips)
                val historyClear = findViewById<TextView>(R.id.search_history_clear)
                FocusHelper.applyFocusAnimation(historyClear)
                // Removing the key and then calling loadHistory hides the history section, because
                // there are no items left.
                historyClear.setOnClickListener {
                    context.getSharedPreferences("sylerix_search", Context.MODE_PRIVATE)
                        .edit().remove("search_history").apply()
                    loadHistory()
                }
                resultsBox = findViewById(R.id.search_results)
                resultsCount = findViewById(R.id.results_count)
                resultsGrid = findViewById(R.id.results_grid)
                resultsEmpty = findViewById(R.id.results_empty)
                // The five columns must match the divide-by-5 in the focus listener, or the
                // collapse row would be computed wrongly.
                resultsGrid.layoutManager = InstantScrollGridLayoutManager(5, 1, false)
                resultsGrid.setNumColumns(5)
                resultsGrid.setPinLeftEdge(true)
                resultsGrid.adapter = adapter
                // With no item animator, list updates appear at once, without change animations.
                resultsGrid.itemAnimator = null
                // Clipping to the view's bounds keeps result cards inside the grid.
                resultsGrid.clipToOutline = true
                resultsGrid.outlineProvider = ViewOutlineProvider.BOUNDS
                resultsGrid.addOnScrollListener(androidx.recyclerview.widget.x_2(this, 4))
                val browse = findViewById<TextView>(R.id.search_browse)
                FocusHelper.applyFocusAnimation(browse)
                // Searches right away, without the 300 ms debounce; an empty query does nothing.
                browse.setOnClickListener {
                    val query = buffer.query()
                    if (query.isNotEmpty()) runSearch(query)
                }
                searchEdit = findViewById(R.id.search_edit)
                keyboardContainer = findViewById(R.id.search_keyboard)
                for (id in listOf(
                    R.id.search_mode_full, R.id.search_mode_zhuyin,
                    R.id.search_mode_system, R.id.search_mode_phone
                )) {
                    FocusHelper.applyFocusAnimation(findViewById<View>(id))
                }
                findViewById<TextView>(R.id.search_mode_full).setOnClickListener { switchMode(Mode.FULL) }
                findViewById<TextView>(R.id.search_mode_zhuyin).setOnClickListener { switchMode(Mode.ZHUYIN) }
                findViewById<TextView>(R.id.search_mode_system).setOnClickListener { switchMode(Mode.SYSTEM) }
                findViewById<TextView>(R.id.search_mode_phone).setOnClickListener { switchMode(Mode.PHONE) }
                // In SYSTEM mode, each IME edit replaces the whole buffer and restarts the
                // debounce, except while switchMode is copying text in.
                searchEdit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        if (!suppressTextChange) setInput(s?.toString() ?: "")
                    }
                })
                // Any editor action searches the current query at once; returning true marks the
                // action as handled.
                searchEdit.setOnEditorActionListener { _, _, _ ->
                    val query = buffer.query()
                    if (query.isNotEmpty()) runSearch(query)
                    true
                }

                // 手機輸入：控制器在背景預先準備，模式鍵取得焦點時顯示提示框
                val popoverView = findViewById<View>(R.id.phone_input_popover)
                val popover = PhoneInputPopover(popoverView)
                // Phone text replaces the input through setInput; popover updates are posted to
                // this view's UI queue.
                val controller = PhoneInputController(
                    context.applicationContext,
                    { text -> setInput(text) },
                    { _ -> post { popover.update(phoneInput) } }
                )
                phoneInput = controller
                // The controller is started on its own thread so it is ready before the phone mode
                // is chosen.
                Thread({ controller.start() }, "phone-input-prefetch").start()
                val phoneButton = findViewById<TextView>(R.id.search_mode_phone)
                // The popover is shown only while the phone mode button holds focus, and hidden as
                // soon as it loses it.
                phoneButton.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) popover.show(phoneButton) else popover.hide()
                }

                // Three rows of 9, 9 and 8 letter keys, each appending its letter to both buffers.
                for (row in listOf("abcdefghi", "jklmnopqr", "stuvwxyz")) {
                    val rowView = makeKeyRow()
                    for (c in row) {
                        rowView.addView(makeKey(c.toString()) { appendText(c.toString()) })
                    }
                    lettersBlock.addView(rowView)
                }

                // 注音鍵：每 10 個一列；查詢字一律轉小寫
                for (chunk in ZhuyinKeys.initials.map { ZhuyinKeys.zhuyinKey(it) }.chunked(10)) {
                    val rowView = makeKeyRow()
                    for (entry in chunk) {
                        // Only the query side is lowercased; the key's display text is shown
                        // unchanged.
                        val key = KeyEntry(entry.display, entry.query.lowercase())
                        rowView.addView(makeKey(key.display) {
                            buffer.queryChars.append(key.query)
                            buffer.displayChars.append(key.display)
                            updateState()
                        })
                    }
                    zhuyinBlock.addView(rowView)
                }

                // The function column is fixed at 68 dp, and makeFuncKey fills that width.
                val funcColumn = findViewById<LinearLayout>(R.id.kb_func)
                val params = funcColumn.layoutParams as LinearLayout.LayoutParams
                params.width = dp(68)
                funcColumn.layoutParams = params
                funcColumn.addView(makeFuncKey(context.getString(R.string.search_keyboard_backspace)) {
                    // Each buffer is trimmed on its own and left as is when already empty;
                    // updateState still runs in every case.
                    if (buffer.queryChars.isNotEmpty()) buffer.queryChars.deleteCharAt(buffer.queryChars.length - 1)
                    if (buffer.displayChars.isNotEmpty()) buffer.displayChars.deleteCharAt(buffer.displayChars.length - 1)
                    updateState()
                })
                funcColumn.addView(makeFuncKey(context.getString(R.string.search_keyboard_clear)) {
                    setInput("")
                })
                funcColumn.addView(makeFuncKey(context.getString(R.string.search_keyboard_space)) {
                    appendText(" ")
                })

                val numbers: ViewGroup = findViewById<LinearLayout>(R.id.kb_numbers)
                // Two rows of five digit keys, 1–5 and 6–0.
                for (row in listOf("12345", "67890")) {
                    val rowView = makeKeyRow()
                    for (c in row) {
                        rowView.addView(makeKey(c.toString()) { appendText(c.toString()) })
                    }
                    numbers.addView(rowView)
                }

                // Any layout change of the keyboard, such as a collapse or expand, forces the
                // result grid to lay out again.
                keyboardContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    resultsGrid.requestLayout()
                }
                // The mode is set before the delayed focus so the letters block is visible when
                // its first key, "a", takes focus 500ms later; a view preloaded hidden takes none.
                switchMode(Mode.FULL)
                mainHandler.postDelayed({
                    // Focuses the first letter key, "a", only if the view is still shown when the
                    // delay ends.
                    if (isShown) (lettersBlock.getChildAt(0) as? ViewGroup)?.getChildAt(0)?.requestFocus()
                }, 500L)
                // History chips and media types are loaded once the whole layout is wired.
                loadHistory()
                loadMediaTypes()
            }
        }
    }
}

/*
 * Shows a paged poster grid of a media library, narrowed by facet filters chosen in a full-screen
 * overlay and in chip rows. onCreate reads the data_source and title extras. A private context
 * first resolves a media type through MediaTypeLoader; otherwise applyDataSource either turns a
 * CustomQuery JSON into selectedFilters and fetches, or hands a plain source id to ListLoader.
 * Every grid fetch goes through fetchResults, which serialises selectedFilters for ItemLoader and
 * uses loadInProgress, reloadQueued and currentPage so that one load runs at a time.
 * toggleFilterValue changes a selection, re-marks the chips and restarts from page one, while
 * loadMore asks for later pages.
 */
package dev.melsavia.tv.ui.library

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.x_2
import com.mingming.tv.leanback.R
import app.sylerix.BaseVoiceActivity
import app.sylerix.FocusFirstItemRunnable
import app.sylerix.PosterCardAdapter
import dev.melsavia.tv.ui.common.InstantScrollGridLayoutManager
import dev.melsavia.tv.ui.common.PaginatedResultsRecyclerView
import app.sylerix.data.Facet
import app.sylerix.data.FilterOption
import app.focus.FocusHelper
import kotlinx.coroutines.launch
import events.SearchScopeEvent
import org.json.JSONArray
import org.json.JSONObject
import app.search.NavigateToSearchEvent
import app.library.tasks.FilterClickListener
import app.library.tasks.FilterRenderer
import app.library.tasks.FocusTask
import app.library.tasks.ItemLoader
import app.library.tasks.ListLoader
import app.library.tasks.MediaTypeLoader
import app.library.tasks.LoadLibraryCoroutine
import app.library.tasks.QueryCoroutine
import app.library.tasks.ResolveDataSourceCoroutine
import app.sylerix.data.SearchResult

class LibraryActivity : BaseVoiceActivity() {
    var pendingRefresh = false
    /**
     * Inverse of hasMore; once true, loadMore stops asking for further pages.
     */
    var endReached = false
    /**
     * Set by fetchResults before launching ItemLoader; while it is true, further fetchResults
     * calls return early and loadMore does nothing.
     */
    var loadInProgress = false
    /**
     * Records a reset that arrived during a running load, so that the reset is not lost; a
     * non-reset request made during a load is simply dropped.
     */
    var reloadQueued = false
    /**
     * loadMore pages only once this is true; the CustomQuery path, the empty-source path and
     * toggleFilterValue set it.
     */
    var queryApplied = false

    override fun currentRoute(): SearchScopeEvent? = NavigateToSearchEvent.NAVIGATE_TO_SEARCH

    companion object {
        /**
         * Query keys that applyDataSource never turns into filters; "sort" is here because the
         * sort field is read separately through sortFieldMap.
         */
        @JvmField
        val ignoredQueryKeys = setOf("sort", "limit", "page", "offset", "order")

        /** The library screen; a private context opens the private media type's library. */
        @JvmStatic
        fun createIntent(context: Context, isPrivate: Boolean): Intent =
            Intent(context, LibraryActivity::class.java).putExtra("private_context", isPrivate)
    }

    lateinit var libraryRoot: ViewGroup
    lateinit var filterOverlay: View
    lateinit var filterGroups: LinearLayout
    lateinit var filterSummary: TextView
    lateinit var quickFilterRow: View
    lateinit var quickChips: LinearLayout
    lateinit var moreFilterBtn: TextView
    lateinit var resultCount: TextView

    val adapter = PosterCardAdapter()
    var currentPage = 1

    // Track total loaded items across pages
    val loadedItems = ArrayList<Any>()

    var mediaType = "video"
    var facets: List<Facet> = emptyList()
    /**
     * Facet kind to selected option codes, kept in insertion order so the filter JSON and the
     * summary count stay stable; a kind is removed rather than kept with an empty set.
     */
    val selectedFilters = LinkedHashMap<String, MutableSet<String>>()
    val defaultSort = "release"

    /**
     * Maps a CustomQuery sort field to a sort option code; a field missing here leaves the sort at
     * defaultSort, for example "title" still gives "release".
     */
    val sortFieldMap = mapOf(
        "created_at" to "newest",
        "release_date" to "release",
        "release" to "release",
        "rating" to "rating",
    )

    /**
     * Keyed "kind/code", the same key refreshFilterSelection builds to mark a chip selected.
     */
    val quickChipViews = HashMap<String, TextView>()
    val summaryChipViews = LinkedHashMap<String, TextView>()

    var totalPages = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library)
        libraryRoot = findViewById(R.id.library_root)

        val rawQuery = intent.getStringExtra("data_source") ?: ""
        val rawTitle = intent.getStringExtra("title") ?: ""

        // Breadcrumb
        val breadcrumb = findViewById<TextView>(R.id.library_breadcrumb)
        breadcrumb.text = rawTitle.ifEmpty { getString(R.string.library_title) }

        // Grid
        val grid = findViewById<PaginatedResultsRecyclerView>(R.id.library_grid)
        // The manager and setNumColumns both use 7, so the column count must be changed in both
        // places together.
        grid.layoutManager = InstantScrollGridLayoutManager(this, 7)
        grid.setNumColumns(7)
        // Disable item animations
        grid.itemAnimator = null
        adapter.isLibraryLayout = true
        grid.adapter = adapter

        // Clip to the grid's bounds so no card bleeds past edges
        grid.clipToOutline = true
        grid.outlineProvider = ViewOutlineProvider.BOUNDS

        resultCount = findViewById(R.id.library_count)

        // Pagination
        grid.addOnScrollListener(x_2(this, 2))

        // Filter overlay
        filterOverlay = layoutInflater.inflate(R.layout.overlay_library_filter, null)
        // -1 is MATCH_PARENT for both sides, so the overlay covers the whole screen on top of the
        // layout.
        addContentView(filterOverlay, ViewGroup.LayoutParams(-1, -1))
        filterGroups = filterOverlay.findViewById(R.id.filter_groups)
        filterSummary = filterOverlay.findViewById(R.id.filter_summary)
        val reset = filterOverlay.findViewById<TextView>(R.id.filter_reset)
        FocusHelper.applyFocusAnimation(reset)
        reset.setOnClickListener(FilterClickListener(this, 0))

        // Quick filter row
        quickFilterRow = findViewById(R.id.library_quick_filter_row)
        quickChips = findViewById(R.id.library_quick_chips)
        moreFilterBtn = findViewById(R.id.library_more_filter)
        FocusHelper.applyFocusAnimation(moreFilterBtn)
        moreFilterBtn.setOnClickListener { setFilterOverlayVisible(true) }

        // The private path hides the quick filter row and shows the spinner before MediaTypeLoader
        // runs; it does not call applyDataSource here.
        if (intent.getBooleanExtra("private_context", false)) {
            val loading = findViewById<ProgressBar>(R.id.library_loading)
            val empty = findViewById<TextView>(R.id.library_empty)
            quickFilterRow.visibility = View.GONE
            loading.visibility = View.VISIBLE
            lifecycleScope.launch { MediaTypeLoader(loading, empty, this@LibraryActivity, rawQuery).load() }
        } else {
            applyDataSource(rawQuery)
            // Runs after applyDataSource, so the first fetch can start before the facets for the
            // chips are loaded.
            lifecycleScope.launch { FilterRenderer(this@LibraryActivity).render() }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Menu toggles the overlay only when facets exist, so a library without filters never
        // shows an empty overlay.
        if (keyCode == KeyEvent.KEYCODE_MENU && facets.isNotEmpty()) {
            setFilterOverlayVisible(filterOverlay.visibility != View.VISIBLE)
            return true
        }
        // Key code 4 is the back key; while the overlay is open, back closes it instead of leaving
        // the screen.
        if (filterOverlay.visibility == View.VISIBLE && keyCode == 4) {
            setFilterOverlayVisible(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Truncates toward zero; at density 2.0, dp(8) gives 16 px and at density 1.5, dp(3) gives 4
     * px.
     */
    fun dp(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    fun fetchResults(reset: Boolean, forceLoading: Boolean) {
        // A load is running: keep only the fact that a reset was wanted, and drop appended page
        // requests.
        if (loadInProgress) {
            if (reset) reloadQueued = true
            return
        }
        if (reset) {
            // A reset starts again from the first page with an empty item list; an append keeps
            // currentPage for the loader.
            currentPage = 1
            loadedItems.clear()
        }
        loadInProgress = true

        val loading = findViewById<ProgressBar>(R.id.library_loading)
        if (reset) loading.visibility = View.VISIBLE

        val ffiFilters = org.json.JSONArray()
        // Every non-empty kind becomes one entry, sort included; for example sort {rating} and
        // genre {3,7} give
        // [{"type":"sort","value":["rating"]},{"type":"genre","value":["3","7"]}].
        for ((key, values) in selectedFilters) {
            if (values.isNotEmpty()) {
                ffiFilters.put(org.json.JSONObject().put("type", key).put("value", org.json.JSONArray(values.toList())))
            }
        }
        lifecycleScope.launch { ItemLoader(this@LibraryActivity, loading, forceLoading, reset, ffiFilters.toString()).load() }
    }

    fun applyDataSource(dataSource: String) {
        // A string that is not a JSON object parses to null and falls through to the empty check
        // or to ListLoader.
        val parsed = runCatching { org.json.JSONObject(dataSource) }.getOrNull()
        val cq = parsed?.optJSONObject("CustomQuery")

        if (cq != null) {
            // An empty or missing media_type keeps the current mediaType.
            mediaType = cq.optString("media_type").takeIf { it.isNotEmpty() } ?: mediaType
            val query = cq.optJSONObject("query")

            selectedFilters.clear()
            // Every CustomQuery starts from a clean selection whose sort is the default, so
            // filters from an earlier source do not carry over.
            selectedFilters["sort"] = mutableSetOf(defaultSort)

            query?.let { q ->
                q.optJSONObject("sort")?.optString("field")?.let { field ->
                    sortFieldMap[field]?.let { selectedFilters["sort"] = mutableSetOf(it) }
                }
                // Filters may sit under "filters" or directly in the query object, which is why
                // ignoredQueryKeys has to skip keys like "limit" and "page".
                val filtersObj = q.optJSONObject("filters") ?: q
                val keys = filtersObj.keys()
                while (keys.hasNext()) {
                    val filterKey = keys.next()
                    if (filterKey in ignoredQueryKeys) continue
                    val value = filtersObj.opt(filterKey) ?: continue
                    val filterValues = linkedSetOf<String>()
                    // Whole numbers are written without a fraction
                    when (value) {
                        is org.json.JSONArray -> {
                            // Each array element is added as text; numbers use the same
                            // whole-number rule, so [3.0, 2.5] gives {"3","2.5"}.
                            for (i in 0 until value.length())
                                value.opt(i)?.let {
                                    filterValues += when (it) {
                                        is Number -> it.toLong().let { l -> if (it.toDouble() == l.toDouble()) "$l" else "$it" }
                                        else -> "$it"
                                    }
                                }
                        }

                        is Number -> filterValues += value.toLong().let { l -> if (value.toDouble() == l.toDouble()) "$l" else "$value" }
                        is Boolean -> filterValues += value.toString()
                        is String -> if (value.isNotEmpty()) filterValues += value
                        else -> {}
                    }
                    // "all" means no restriction; a list holding only "all" leaves the kind unset,
                    // so its default option shows as selected.
                    filterValues.remove("all")
                    if (filterValues.isNotEmpty()) selectedFilters[filterKey] = filterValues
                }
            }
            queryApplied = true
            fetchResults(reset = true, forceLoading = false)
            return
        }

        // With no source at all, the library loads with an empty selection and no sort entry.
        if (dataSource.isEmpty()) {
            queryApplied = true
            fetchResults(reset = true, forceLoading = false)
            return
        }
        val loading = findViewById<ProgressBar>(R.id.library_loading)
        val empty = findViewById<TextView>(R.id.library_empty)
        // Any other non-empty string is taken as a data source id; this method does not set
        // queryApplied on this path.
        lifecycleScope.launch { ListLoader(loading, empty, this@LibraryActivity, dataSource).load() }
    }

    // ── Summary chips ──

    fun renderSummaryChips() {
        val scroll = findViewById<View>(R.id.library_summary_scroll)
        val container = findViewById<LinearLayout>(R.id.library_summary_chips)
        // Rebuilt from scratch on each call; chips follow the facet order and then the option
        // order, not the selection order.
        container.removeAllViews()

        var hasSelected = false
        for (group in facets) {
            val sel = selectedFilters[group.kind] ?: continue
            // Selected codes with no matching option in the facet get no chip.
            val selected = group.options.filter { it.code in sel }
            for (opt in selected) {
                val chip = layoutInflater.inflate(R.layout.item_filter_chip, container, false) as TextView
                chip.text = opt.name.ifEmpty { opt.code }
                hasSelected = true
                chip.isSelected = true
                val lp = LinearLayout.LayoutParams(-2, -2)
                lp.marginEnd = dp(8)
                chip.layoutParams = lp
                container.addView(chip)
            }
        }
        // The whole row is hidden when no option matched, including when facets are still empty.
        scroll.visibility = if (hasSelected) View.VISIBLE else View.GONE
    }

    // ── Filter UI ──

    fun refreshFilterSelection() {
        for (group in facets) {
            val selectedValues = selectedFilters[group.kind] ?: emptySet()
            for (opt in group.options) {
                val code = opt.code
                // The default option counts as selected exactly when its kind has nothing
                // selected, which is how an empty kind shows as "all".
                val selected = if (opt.isDefault) selectedValues.isEmpty() else code in selectedValues
                quickChipViews["${group.kind}/$code"]?.isSelected = selected
                summaryChipViews["${group.kind}/$code"]?.isSelected = selected
            }
        }
    }

    fun updateFilterSummary() {
        // Counts every selected value across kinds, sort included; sort plus two genres gives 3.
        val count = selectedFilters.values.sumOf { it.size }
        filterSummary.text = getString(R.string.library_filter_summary_format, count)
    }


    fun setFilterOverlayVisible(visible: Boolean) {
        filterOverlay.visibility = if (visible) View.VISIBLE else View.GONE
        // Keep focus out of the library content while the overlay is shown
        libraryRoot.descendantFocusability =
            if (visible) ViewGroup.FOCUS_BLOCK_DESCENDANTS else ViewGroup.FOCUS_BEFORE_DESCENDANTS
        if (visible) {
            updateFilterSummary()
            // Focus moves into the overlay after a 100 ms delay rather than at once.
            filterGroups.postDelayed(FocusTask(this, 0), 100L)
        } else {
            findViewById<RecyclerView>(R.id.library_grid).run { post(FocusFirstItemRunnable(this, 2)) }
        }
    }

    fun toggleFilterValue(group: Facet, opt: FilterOption, forceLoading: Boolean) {
        val selected = selectedFilters.getOrPut(group.kind) { linkedSetOf() }
        // Default clears the kind, multi-select flips this one code, and single-select replaces
        // the whole set with this code.
        if (opt.isDefault) {
            selected.clear()
        } else if (group.multiSelect) {
            if (!selected.remove(opt.code)) selected.add(opt.code)
        } else {
            selected.clear()
            selected.add(opt.code)
        }
        if (selected.isEmpty()) selectedFilters.remove(group.kind)
        refreshFilterSelection()
        renderSummaryChips()
        queryApplied = true
        // Always resets to page one, so a filter change never appends to results of the previous
        // filter.
        fetchResults(true, !forceLoading)
    }

    // ── Loading (ItemLoader, ListLoader, MediaTypeLoader, FilterRenderer) ──

    /** Id of the first chip of the filter overlay, focused when the overlay opens. */
    @JvmField
    var activeFilterViewId = View.NO_ID
    /**
     * Alias for activeFilterViewId; both read and write the same field.
     */
    var firstFilterChipId: Int
        get() = activeFilterViewId
        set(value) { activeFilterViewId = value }
    var focusOnLoad = true
    var initialFocusPosted = false
    var movieDataSourceId = ""

    /**
     * Inverse view of endReached; setting hasMore = false stops loadMore.
     */
    var hasMore: Boolean
        get() = !endReached
        set(value) { endReached = !value }

    /** One page of the filtered catalogue; a failed call gives null. */
    fun fetchItems(filtersJson: String): SearchResult? =
        QueryCoroutine(this, filtersJson, null).invokeSuspend(Unit) as SearchResult?

    fun onPageLoaded() {
        // Called once a page has arrived; fetchResults with reset sets the counter back to 1.
        currentPage++
    }

    /** Every item of a data source; errors reach ListLoader. */
    fun fetchListItems(dataSourceId: String): List<Any> =
        (ResolveDataSourceCoroutine(dataSourceId, null).invokeSuspend(Unit) as List<*>).filterNotNull()

    /** The filter facets of the current media type; a failed call gives none. */
    fun loadFacets(): List<Facet> =
        (LoadLibraryCoroutine(this, null).invokeSuspend(Unit) as List<*>).filterIsInstance<Facet>()

    /** Private context: the private media type was resolved into movieDataSourceId; load the source under it. */
    fun selectMediaType(dataSource: String) {
        // An empty movieDataSourceId keeps the current mediaType; the data source is then handled
        // as in the non-private path.
        mediaType = movieDataSourceId.ifEmpty { mediaType }
        applyDataSource(dataSource)
    }

    /** Next page when the grid nears its end (the grid's scroll listener). */
    fun loadMore() {
        // All three guards must hold: no load running, more pages left, and a query already
        // applied.
        if (!loadInProgress && !endReached && queryApplied) fetchResults(reset = false, forceLoading = false)
    }

}

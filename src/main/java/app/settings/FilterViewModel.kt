package app.settings

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.BoundFunctionAdapter
import app.sylerix.HomeListAdapter
import app.sylerix.data.Facet
import app.sylerix.data.FilterOption
import app.sylerix.data.MediaItem
import app.sylerix.data.SearchPageRequest
import com.mingming.tv.leanback.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import ui.ThemeTokens
import uniffi.sylerix_ffi.SearchPagerHandle

/**
 * The yogurt home's filter page (MENU on a page tab, or the section browser's Filter button): a
 * header with the filter and search tabs, one chip row per facet of the resolved media type, then
 * the matching cards six to a row (HomeListAdapter in filter mode). Chip picks are kept in
 * selections and sent as the filters JSON of searchFiltered, one page at a time.
 */
class FilterViewModel(
    @JvmField val context: Context,
    @JvmField val scope: LifecycleCoroutineScope,
    /** Non-VOD entries of a card (activity.handleEntry). */
    @JvmField val listener: SelectionCallback,
    /** Header tab actions: "search" opens the search tool. */
    @JvmField val callbacks: Function1<String, Any?>,
    /** VOD cards open their detail page. */
    @JvmField val vodCallbacks: BoundFunctionAdapter,
    @JvmField val showBack: Boolean,
) : PanelLayer {
    @JvmField val resources: Resources = context.resources
    @JvmField val theme: ThemeTokens = ThemeTokens.get(context)
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val contentStart = resources.getDimensionPixelSize(R.dimen.yg_content_start)
    @JvmField val sidePadding = contentStart
    @JvmField val startInset = contentStart
    @JvmField val gap = resources.getDimensionPixelSize(R.dimen.yg_grid_gap)
    @JvmField val topPadding = gap
    /** Six cards fill the width between the side paddings. */
    @JvmField val cardWidth = (resources.displayMetrics.widthPixels - contentStart * 2 - gap * 5) / 6
    @JvmField val cardHeight = cardWidth * 3 / 2
    @JvmField val root = FrameLayout(context)
    @JvmField val recycler = RecyclerView(context)
    @JvmField val adapter: HomeListAdapter
    @JvmField val pager = SearchPagerHandle()
    @JvmField var facets: List<Facet> = emptyList()
    /** facet kind -> picked option codes; an absent kind means its default. */
    @JvmField val selections = LinkedHashMap<String, LinkedHashSet<String>>()
    @JvmField val items = ArrayList<MediaItem>()
    @JvmField var loadState = LoadState.LOADING
    @JvmField var mediaTypeFilter: String? = null
    @JvmField var stopped = false
    @JvmField var closed = false
    @JvmField var paused = false
    @JvmField var hasMore = false
    @JvmField var loadingMore = false
    @JvmField var emptyPending = false
    @JvmField var refreshPosted = false
    @JvmField var consecutiveFailures = 0
    @JvmField var facetAttempts = 0
    @JvmField var scrollIndex = 0
    @JvmField val retryFacets = HomeRefreshTask(3, this)
    var pageJob: Job? = null
    var facetJob: Job? = null

    init {
        root.setBackgroundColor(theme.detailBackground)
        root.clipChildren = false
        recycler.clipChildren = false
        recycler.clipToPadding = false
        recycler.layoutManager = LinearLayoutManager(context)
        adapter = HomeListAdapter(this)
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // The last two card rows ask for the next page.
                val last = (view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (last >= adapter.itemCount - 2) loadMore()
            }
        })
        root.addView(recycler, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // The media type comes first: facets and pages are both asked for it.
        val request = pager.start()
        pageJob = scope.launch { MediaTypesFilterLoader(this@FilterViewModel, request).load() }
    }

    /** The picks as the filters JSON: {"kind": ["code", ...]}. */
    fun currentQuery(): String {
        val json = JSONObject()
        for ((kind, codes) in selections) json.put(kind, JSONArray(codes.toList()))
        return json.toString()
    }

    fun rowCount(): Int = (items.size + 5) / 6

    /** Replaces the cards and the state row; the adapter shows header, chips, then rows or state. */
    fun updateItems(list: List<MediaItem>, state: LoadState) {
        items.clear()
        items.addAll(list)
        loadState = state
        adapter.logoSize = (if (state == LoadState.NONE) rowCount() else 1) + 2
        adapter.notifyDataSetChanged()
    }

    fun loadPage(request: SearchPageRequest, query: String) {
        pageJob?.cancel()
        pageJob = scope.launch { loadFilteredPage(request, this@FilterViewModel, mediaTypeFilter ?: "", query) }
    }

    /** A chip changed: the results start again from page one. */
    fun applyFilters() {
        if (stopped) return
        if (mediaTypeFilter == null) return retry()
        loadingMore = false
        emptyPending = true
        updateItems(emptyList(), LoadState.LOADING)
        loadPage(pager.start(), currentQuery())
    }

    fun loadMore() {
        if (stopped || !hasMore || loadingMore || loadState != LoadState.NONE) return
        val request = pager.next() ?: return
        loadingMore = true
        loadPage(request, currentQuery())
    }

    fun refreshChips() {
        refreshPosted = false
        adapter.notifyItemChanged(1)
    }

    /** Same as reloadFacets; the media-type loader calls it once the type is known. */
    fun refreshFilters() = reloadFacets()

    fun reloadFacets() {
        if (stopped) return
        handler.removeCallbacks(retryFacets)
        facetJob?.cancel()
        facetJob = scope.launch { loadFilterFacets(this@FilterViewModel, mediaTypeFilter ?: "") }
    }

    /** The state row's retry: the media type again if it never came, else the first page. */
    fun retry() {
        if (stopped) return
        if (mediaTypeFilter == null) {
            updateItems(emptyList(), LoadState.LOADING)
            val request = pager.start()
            pageJob?.cancel()
            pageJob = scope.launch { MediaTypesFilterLoader(this@FilterViewModel, request).load() }
        } else {
            applyFilters()
        }
    }

    fun requestInitialFocus() {
        recycler.post(ScrollFocusTask(this, 0, 0))
    }

    fun getChipSection(): FilterChipSection? =
        recycler.findViewHolderForAdapterPosition(1) as? FilterChipSection

    /** A card: VOD opens its detail page, anything else its entry (app.sylerix.ClickHandler 24). */
    fun onCardClick(card: CardViewHolder) {
        app.sylerix.ClickHandler(card, 24, this).onClick(card.cardBox)
    }

    /** A chip of facet row: the same toggle as a chip's ClickHandler kind 0. */
    fun selectOption(row: Int, option: FilterOption) {
        ClickHandler(this, row, option, 0).onClick(null)
    }

    override fun isItemVisible(position: Int): Boolean? = null

    override fun reset() {
        paused = true
    }

    override fun hasContent(): Boolean = true

    override fun isFocused2(): Boolean = false

    override fun scrollToTop() {
        requestInitialFocus()
    }

    override fun focusFirst() {
        paused = false
    }

    /** Removed from the layer stack: nothing more is loaded or posted. */
    override fun dismiss() {
        stopped = true
        closed = true
        pageJob?.cancel()
        facetJob?.cancel()
        handler.removeCallbacksAndMessages(null)
        pager.close()
    }

    override fun hide() {
        paused = true
    }

    override fun getView(): View = root

    companion object {
        /** The option a facet starts on; picking it clears that facet's selection. */
        @JvmStatic
        fun defaultValueFor(facet: Facet): String? =
            (facet.options as List<*>).filterIsInstance<FilterOption>().firstOrNull { it.isDefault }?.code

        /** The first page failed: the list empties and the state row offers a retry. */
        @JvmStatic
        fun onFirstPageFailed(owner: FilterViewModel) {
            owner.consecutiveFailures++
            owner.loadingMore = false
            owner.hasMore = false
            owner.updateItems(emptyList(), LoadState.ERROR)
        }
    }
}

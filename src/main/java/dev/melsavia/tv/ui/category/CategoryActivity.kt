/*
 * Builds a section sidebar and a five-column card grid in onCreate, then launches
 * CategoryListLoadJob with the page_id extra to fill the sidebar. selectCategory resets the paging
 * flags, shows the chosen entry's own cards and, when the entry has a data source, asks
 * resultsPager for the first request. Each request, first or next, goes through startPage, which
 * runs a PageLoadJob in lifecycleScope and keeps its Job so a later selection can cancel it.
 * Downward grid scrolls run a new ScrollLoadRunnable of kind 1. The kind-0 scrollRunnable is
 * removed from the grid's callbacks on each section change and on destroy, when the pager handle
 * is also closed.
 */
package dev.melsavia.tv.ui.category

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.nav.CategoryEntry
import app.nav.CategoryListLoadJob
import app.nav.PageLoadJob
import app.nav.ScrollLoadRunnable
import app.nav.SectionAdapter
import app.sylerix.BaseVoiceActivity
import app.sylerix.PosterCardAdapter
import app.sylerix.ViewEventHandler
import app.sylerix.data.SearchPageRequest
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.common.InstantScrollGridLayoutManager
import dev.melsavia.tv.ui.common.PaginatedResultsRecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uniffi.sylerix_ffi.SearchPagerHandle

/**
 * Category screen, opened from the home for a page that is neither live nor replay: the page's
 * sections in a sidebar (SectionAdapter mode 0) and the focused section's cards in a grid that
 * pages through the section's data source, retrying a failed first page with a growing delay.
 */
class CategoryActivity : BaseVoiceActivity() {
    /**
     * Sidebar entries; selected indexes into this list, and selectCategory ignores any index
     * outside it.
     */
    var categories: List<CategoryEntry> = emptyList()
    lateinit var emptyView: TextView
    lateinit var grid: PaginatedResultsRecyclerView
    val categoryAdapter = PosterCardAdapter()
    /**
     * Cards of the selected section; the adapter is handed a copy made by toList, so later changes
     * here do not reach the list it holds.
     */
    val currentItems = ArrayList<Any>()
    /**
     * One pager handle for the activity's whole life: start() yields the first request, next() the
     * following one or null, and onDestroy closes it.
     */
    val resultsPager = SearchPagerHandle()
    /**
     * Set when a page request is launched and cleared when another section is selected.
     */
    var isPageLoading = false
    /** Failed attempts at the first page; it sets the retry delay. */
    var scrollOffset = 0
    /**
     * Cleared together with isGridReady on every section change, so neither carries over from the
     * previous section.
     */
    var isLoadingAllowed = false
    var isGridReady = false
    /**
     * Kind 0; its pending posts are dropped from the grid on each section change and in onDestroy.
     */
    val scrollRunnable = ScrollLoadRunnable(this, 0)
    /**
     * -1 means no section chosen yet; loadFirstPage does nothing until a selection has been made.
     */
    private var selected = -1
    /**
     * Kept so that choosing another section cancels the page load still running for the previous
     * one.
     */
    private var pageJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)
        val title = intent.getStringExtra("title") ?: ""
        findViewById<TextView>(R.id.category_title).text = title
        emptyView = findViewById(R.id.category_empty)

        val sections = findViewById<RecyclerView>(R.id.category_sections)
        sections.layoutManager = LinearLayoutManager(this)
        val sectionAdapter = SectionAdapter(ViewEventHandler(this, 2))
        sections.adapter = sectionAdapter

        grid = findViewById(R.id.category_grid)
        // The same column count goes to the layout manager and to the grid, which uses it to tell
        // which items stand in the first column.
        grid.layoutManager = InstantScrollGridLayoutManager(this, 5)
        grid.setNumColumns(5)
        // No item animator, so replacing the list through submitList shows the new cards without
        // change animations.
        grid.itemAnimator = null
        categoryAdapter.isLibraryLayout = true
        grid.adapter = categoryAdapter
        grid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (dy > 0) trigger a load check; a fresh kind-1 runnable is
                // run at once rather than posted.
                if (dy > 0) ScrollLoadRunnable(this@CategoryActivity, 1).run()
            }
        })

        val pageId = intent.getStringExtra("page_id") ?: ""
        // Runs in lifecycleScope, so the sidebar load is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch { CategoryListLoadJob(this@CategoryActivity, sectionAdapter, sections, pageId).run() }
    }

    /** Shows section [index]: its own cards at once, then the pages of its data source. */
    fun selectCategory(index: Int) {
        // Reselecting the current section is a no-op, as is any index out of range; for example,
        // with three entries, 3 or -1 returns at once.
        if (index == selected || index !in categories.indices) return
        selected = index
        // Cancel and unschedule before resetting the flags, so work for the old section cannot act
        // on the new one's state.
        pageJob?.cancel()
        grid.removeCallbacks(scrollRunnable)
        isPageLoading = false
        scrollOffset = 0
        isLoadingAllowed = false
        isGridReady = false
        val entry = categories[index]
        currentItems.clear()
        currentItems.addAll(entry.cards)
        categoryAdapter.submitList(currentItems.toList())
        // Decided from the section's own cards only; pages loaded later do not change it here.
        emptyView.visibility = if (currentItems.isEmpty()) View.VISIBLE else View.GONE
        // With a null or empty data source the section shows only its own cards and never pages.
        if (!entry.dataSource.isNullOrEmpty()) loadFirstPage()
    }

    fun loadFirstPage() {
        if (selected < 0) return
        startPage(resultsPager.start())
    }

    fun loadNextPage() {
        // A null request means the pager has no further page, so nothing is launched.
        val request = resultsPager.next() ?: return
        startPage(request)
    }

    private fun startPage(request: SearchPageRequest) {
        isPageLoading = true
        // The entry is read once at launch, so the job keeps the section that was selected when it
        // started.
        val entry = categories[selected]
        pageJob = lifecycleScope.launch { PageLoadJob(request, this@CategoryActivity, entry).run() }
    }

    override fun onDestroy() {
        // Pending posts are removed before the pager is closed and the activity goes down.
        grid.removeCallbacks(scrollRunnable)
        resultsPager.close()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

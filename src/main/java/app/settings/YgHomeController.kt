/*
 * Drives the home grid: it holds the measured sizes and theme tokens the row views use, starts
 * page loads, shows loaded rows or the empty state, and moves focus between rows. loadPage
 * launches a LoadPageCoroutine in the lifecycle scope. That coroutine reads and writes
 * currentPage, retryCount, emptyView, container and gridDecoration here, and finally calls
 * applyPage, which swaps the adapter's rows. focusItem and findClosestColumn work on the rows
 * currently held in adapter.source.
 */
package app.settings

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.text.TextPaint
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.yogurt.home.YgGridView
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import app.sylerix.UiSupplier
import app.nav.SectionAdapter
import app.player.DispatchRunnable2
import app.search.BoundFunctionAdapter
import app.search.VoiceOverlay
import ui.ThemeTokens
import kotlin.math.abs
import kotlin.math.ceil

class YgHomeController(
    val context: Context,
    val lifecycleScope: LifecycleCoroutineScope,
    @JvmField val container: FrameLayout,
    @JvmField val gridView: YgGridView,
    @JvmField val stateHolder: SelectionCallback,
    @JvmField val leftEdge: BoundFunctionAdapter,
    val rightEdge: BoundFunctionAdapter,
) {
    @JvmField val emptyView = VoiceOverlay(
        context,
        container,
        R.string.yg_home_empty,
        UiSupplier(this, 11),
    )
    val gridDecoration: GridDecoration = GridDecoration(8, 0.75f, true, 1)
    @JvmField val retryRunnable = DispatchRunnable2(this, 28)
    /**
     * A load result is applied only while this still equals the page the load was started for.
     */
    @JvmField var currentPage = 0
    var loadJob: Job? = null
    @JvmField var focusedTab: String? = null
    /**
     * Failed attempts since the last successful load; LoadPageCoroutine derives the retry delay
     * from it.
     */
    var retryCount = 0
    val adapter = SectionAdapter(this)
    val styleCache: ThemeTokens
    val colWidth: Int
    val gap: Int
    val contentStart: Int
    val cardBigWidth: Int
    val cardBigHeight: Int
    val cardSmallHeight: Int
    val cardBelowAreaHeight: Int
    val chipWidth: Int
    val chipHeight: Int
    val chipGap: Int
    val scrollMargin: Int
    val chipPaint: TextPaint
    val chipTextSize: Float
    val chipTextMinSize: Float
    val chipTextWidth: Int

    init {
        val resources: Resources = context.resources
        val currentTheme = context.theme
        // ThemeTokens are shared through static fields and rebuilt only when the context's theme
        // differs from the one they were built for.
        var cached = ThemeTokens.cachedInstance
        if (cached == null || ThemeTokens.cachedTheme != currentTheme) {
            cached = ThemeTokens(context)
            ThemeTokens.cachedInstance = cached
            ThemeTokens.cachedTheme = currentTheme
        }
        styleCache = cached
        colWidth = resources.getDimensionPixelSize(R.dimen.yg_grid_col_w)
        gap = resources.getDimensionPixelSize(R.dimen.yg_grid_gap)
        contentStart = resources.getDimensionPixelSize(R.dimen.yg_content_start)
        cardBigWidth = resources.getDimensionPixelSize(R.dimen.yg_card_big_w)
        cardBigHeight = resources.getDimensionPixelSize(R.dimen.yg_card_big_h)
        cardSmallHeight = resources.getDimensionPixelSize(R.dimen.yg_card_small_h)
        cardBelowAreaHeight = resources.getDimensionPixelSize(R.dimen.yg_card_below_area_h)
        chipWidth = resources.getDimensionPixelSize(R.dimen.yg_chip_w)
        chipHeight = resources.getDimensionPixelSize(R.dimen.yg_chip_h)
        chipGap = resources.getDimensionPixelSize(R.dimen.yg_chip_gap)
        // Extra room a focused big card needs for its scale-up and focus stroke
        scrollMargin = ceil(((styleCache.focusScale - 1f) / 2f) * cardBigHeight + styleCache.focusStrokeWidth).toInt()
        gridView.adapter = adapter
        chipPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        chipTextSize = resources.getDimension(R.dimen.yg_chip_text)
        chipTextMinSize = resources.getDimension(R.dimen.yg_chip_text_min)
        chipTextWidth = chipWidth - resources.getDimensionPixelSize(R.dimen.yg_chip_pad_h) * 2
    }

    /**
     * Walks up the parent chain starting from view itself, so the container counts as inside. It
     * returns false when a parent is not a View, such as the window's root, or when view is null.
     */
    fun isInsideContainer(view: View?): Boolean {
        var current = view
        while (current != null) {
            if (current == container) {
                return true
            }
            val parentView = current.parent as? View
            current = parentView
        }
        return false
    }

    /**
     * Returns true also when focus is only deferred because the holder is missing or is not a
     * ViewLookup. In that case it scrolls the row, or the title row just above it, to the top and
     * posts a FocusRequester to try again after layout.
     */
    fun focusItem(sectionIndex: Int, preferredColumn: Int): Boolean {
        val currentHolder = gridView.findViewHolderForAdapterPosition(sectionIndex)

        val getStickyShadow: View?
        val sectionToReveal: View?
        if (currentHolder !is ViewLookup) {
            val layoutManager = gridView.layoutManager as LinearLayoutManager
            var scrollToPosition = sectionIndex
            if (sectionIndex > 0) {
                val t = (adapter.source as List<*>)[sectionIndex - 1] is TitleSection
                if (t) {
                    scrollToPosition = sectionIndex - 1
                }
            }
            layoutManager.scrollToPositionWithOffset(scrollToPosition, 0)
            gridView.post(FocusRequester(this, sectionIndex, preferredColumn, 1))
            return true
        } else {
            val itemView = currentHolder.itemView

            val top = gridView.paddingTop
            val bottom = gridView.height - gridView.paddingBottom
            val getStickyShadow2 = if (sectionIndex > 0) {
                val t = (adapter.source as List<*>)[sectionIndex - 1] is TitleSection
                if (t) {
                    sectionIndex - 1
                } else {
                    sectionIndex
                }
            } else {
                sectionIndex
            }
            // A title row directly above is revealed together with the card row; if that title row
            // has no holder, the card row's own top is used.
            if (getStickyShadow2 != sectionIndex) {
                sectionToReveal = gridView.findViewHolderForAdapterPosition(getStickyShadow2)?.itemView
            } else {
                sectionToReveal = null
            }
            getStickyShadow = sectionToReveal
            val revealTop = getStickyShadow?.top ?: itemView.top
            // Scrolls when the row's bottom plus scrollMargin passes the visible bottom or the
            // reveal top is above the visible top, bringing the reveal top to the top padding. For
            // example, top 40 and revealTop 500 scroll by 460.
            val requestedScrollY =
                if (itemView.bottom - itemView.paddingBottom + scrollMargin > bottom || revealTop < top) {
                    revealTop - top
                } else {
                    0
                }

            if (requestedScrollY != 0) {
                gridView.smoothScrollBy(0, requestedScrollY)
            }

            // Focus is requested at once while the smooth scroll still runs; a missing cell or a
            // refused focus gives false.
            val focusView = currentHolder.viewAt(preferredColumn)
            return focusView != null && focusView.requestFocus()
        }
    }

    fun loadPage(pageIndex: Int, tabId: String) {
        // Only the current page starts a load, and never while a load is running; such a request
        // is ignored, not queued. A null job counts as inactive.
        if (pageIndex == currentPage && loadJob?.isActive != true) {
            loadJob = lifecycleScope.launch {
                LoadPageCoroutine(pageIndex, this@YgHomeController, tabId).load()
            }
        }
    }

    /**
     * Picks the card whose end edge, column()*2 + span(), is nearest the given item's end edge,
     * and a tie keeps the earlier card. For example, target end 4 against cards ending at 2 and 6
     * gives 0. A row without cells also gives 0.
     */
    fun findClosestColumn(definition: GridItem, sectionIndex: Int): Int {
        val row = (adapter.source as List<*>)[sectionIndex] as Section2
        val start = definition.column() * 2
        val end = start + definition.span()
        var index = 0
        var bestDistance = Int.MAX_VALUE
        (row.cells as List<GridItem>).forEachIndexed { cardIndex, item ->
            val itemStart = item.column() * 2
            val itemEnd = itemStart + item.span()
            val distance = abs(itemEnd - end)
            if (distance < bestDistance) {
                bestDistance = distance
                index = cardIndex
            }
        }
        return index
    }

    fun applyPage(result: ScanResult) {
        // An empty page clears the adapter and hides the grid, so only the empty state shows.
        if (result.rows.isEmpty()) {
            adapter.source = emptyList<SectionItem>()
            adapter.notifyDataSetChanged()
            gridView.visibility = View.GONE
            emptyView.setState(LoadState.EMPTY)
            return
        }
        adapter.source = result.rows
        adapter.notifyDataSetChanged()
        gridView.scrollToPosition(0)
        gridView.visibility = View.VISIBLE
        emptyView.setState(LoadState.NONE)
    }

}

/**
 * The home's page cache: the last loaded pages by tab id, in access order; the least recently
 * used page is dropped once more than initialCapacity pages are held.
 */
class GridDecoration(
    private val initialCapacity: Int,
    loadFactor: Float,
    accessOrder: Boolean,
    val kind: Int,
) : LinkedHashMap<String, ScanResult>(initialCapacity, loadFactor, accessOrder) {
    /**
     * LinkedHashMap calls this after every insert, so with capacity 8 the ninth distinct tab
     * evicts the least recently used entry. Replacing an existing tab keeps the size and evicts
     * nothing.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ScanResult>?): Boolean =
        size > initialCapacity
}


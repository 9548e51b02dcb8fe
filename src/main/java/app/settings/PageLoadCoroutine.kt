/*
 * Fetches one results page on the IO dispatcher and lets the browser's paginator decide, by
 * request generation, whether to drop, retry or apply it. A failure on the first page schedules
 * pendingRefresh with a growing delay, using browser.offset as the attempt counter; any accepted
 * page resets it. An accepted page either replaces the grid's sections or is appended to the
 * adapter's data. Once no more pages remain, the full list is stored in sectionCache under
 * pageIndex.
 */
package app.settings

import android.util.Log
import app.sylerix.data.Accept
import app.sylerix.data.MediaItem
import app.sylerix.data.CancelCommand
import app.sylerix.data.Failed
import app.sylerix.data.SearchPageRequest
import app.sylerix.data.SearchResult
import app.sylerix.data.Section
import app.errors.IllegalCommandException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/** Loads one page for the browser grid and applies the paginator's decision. */
internal suspend fun pageLoadCoroutine(request: SearchPageRequest, browser: BrowserView, pageIndex: Int, dataSource: Section) {
    val page = try {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, DataFetchCoroutine(dataSource, request, null) as suspend CoroutineScope.() -> SearchResult)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so a cancelled load ends instead of being counted as a failed
        // page.
        throw e
    } catch (e: Exception) {
        Log.w("SyleRix", "yg browser resolveDataSourcePage failed page=${request.page}", e)
        null
    }
    if (browser.destroyed) return

    val decision = if (page != null) {
        browser.paginator.onSuccess(request.generation, page.hasMore)
    } else {
        browser.paginator.onFailure(request.generation)
    }
    // A cancel decision leaves loading, appending and offset as they were.
    if (decision is CancelCommand) return

    val rv = browser.rootView
    when (decision) {
        is Failed -> {
            if (decision.firstPage) {
                browser.loading = false
                val attempt = browser.offset
                browser.offset = attempt + 1
                val exp = if (attempt > 4) 4 else attempt
                // Delay doubles from 3 s by attempt, capped: attempts 0–3 wait 3, 6, 12 and 24 s;
                // from 4 on, 3000 shl 4 = 48 s, cut to 30 s.
                val wait = (3000L shl exp).coerceAtMost(30_000L)
                Log.w("SyleRix", "yg browser first page failed attempt=${browser.offset} next=${wait}ms")
                rv.postDelayed(browser.pendingRefresh, wait)
            } else {
                browser.appending = false
            }
        }
        is Accept -> {
            browser.offset = 0
            // Accept is handled only with a fetched page; the assertion smart-casts page to
            // non-null below.
            page!!
            if (decision.replace) {
                browser.loading = false
                browser.firstLoad = true
                // An empty page ends paging even if the paginator reports more.
                browser.hasMore = decision.hasMore && page.items.isNotEmpty()
                // An empty page falls back to the section's own cards.
                val items = page.items.ifEmpty { dataSource.cards }
                if (!browser.hasMore) browser.sectionCache.put(pageIndex, items)
                browser.setSections(items, false)
                // If focus is already on a grid item after the replace, its position is passed to
                // maybeLoadMore, so the next page can load without waiting for a move.
                val anchor = rv.findFocus()
                    ?.takeIf { f -> browser.isInsideGrid(f) }
                    ?.let { f -> browser.grid.findContainingViewHolder(f) }
                    ?.bindingAdapterPosition
                    ?.takeIf { it >= 0 }
                if (anchor != null) browser.maybeLoadMore(anchor)
            } else {
                browser.appending = false
                browser.hasMore = decision.hasMore
                val adapter = browser.gridAdapter
                if (page.items.isNotEmpty()) {
                    val n0 = (adapter.data as List<*>).size
                    val old = adapter.itemCount
                    adapter.data = adapter.data as List<MediaItem> + page.items
                    val new = adapter.itemCount
                    // If the old data count is not a multiple of three, the last row was partial
                    // and now gains items; e.g. 7 old items leave 1 in the last row, which is
                    // rebound with the SENTINEL payload.
                    if (old > 0 && n0 % 3 != 0) adapter.notifyItemRangeChanged(old - 1, 1, BrowserView.SENTINEL)
                    if (new > old) adapter.notifyItemRangeInserted(old, new - old)
                }
                if (!browser.hasMore) browser.sectionCache.put(pageIndex, adapter.data as List<MediaItem>)
            }
        }
        else -> throw IllegalCommandException(0)
    }
}

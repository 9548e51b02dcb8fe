/*
 * Fetches one page of a search on the IO dispatcher and reports the outcome, success with hasMore
 * or failure, to the activity's resultsPager under the request's generation. The command the pager
 * returns then decides the UI step: Accept replaces or appends the grid items, Failed schedules a
 * delayed retry for a first page, and CancelCommand does nothing. The scrollOffset field serves as
 * the retry attempt counter between runs.
 */
package app.nav

import android.util.Log
import app.sylerix.data.Accept
import app.sylerix.data.CancelCommand
import app.sylerix.data.Failed
import app.sylerix.data.SearchPageRequest
import app.sylerix.data.SearchResult
import dev.melsavia.tv.ui.category.CategoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Loads one page of [req] for [entry] on IO, reports the outcome to the
 * activity's pager and renders the items the pager accepts.
 */
class PageLoadJob(
    private val req: SearchPageRequest,
    private val activity: CategoryActivity,
    private val entry: CategoryEntry,
) {
    suspend fun run() {
        val result: SearchResult? =
            try {
                withContext(Dispatchers.IO) {
                    resolveDataSourcePage(entry, req)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("SyleRix", "category: resolveDataSourcePage failed page=${req.page}", e)
                null
            }

        // Once the activity is closing, neither the pager nor any view is touched.
        if (activity.isFinishing || activity.isDestroyed) return
        val cmd =
            if (result == null) {
                activity.resultsPager.onFailure(req.generation)
            } else {
                activity.resultsPager.onSuccess(req.generation, result.hasMore)
            }

        when (cmd) {
            is Accept -> {
                activity.isPageLoading = false
                // A success resets the retry counter, so the next first-page failure starts again
                // at the shortest delay.
                activity.scrollOffset = 0
                // This relies on Accept only following onSuccess, the one branch where result is
                // non-null.
                val pageItems = result!!.items
                val adapter = activity.categoryAdapter
                val currentItems = activity.currentItems
                if (cmd.replace) {
                    activity.isLoadingAllowed = true
                    // An empty replacing page stops further loading but leaves currentItems and
                    // the adapter as they were.
                    if (pageItems.isEmpty()) {
                        activity.isGridReady = false
                    } else {
                        activity.isGridReady = cmd.hasMore
                        currentItems.clear()
                        currentItems.addAll(pageItems)
                        // The adapter gets a snapshot copy, so later changes to currentItems do
                        // not alter the list it already holds.
                        adapter.submitList(currentItems.toList())
                    }
                } else {
                    activity.isGridReady = cmd.hasMore
                    if (pageItems.isNotEmpty()) {
                        currentItems.addAll(pageItems)
                        adapter.submitList(currentItems.toList())
                    }
                }
                activity.grid.post(ScrollLoadRunnable(activity, 1))
            }
            is Failed ->
                if (cmd.firstPage) {
                    activity.isPageLoading = false
                    // Retry with a delay that doubles per attempt, capped at 30 s.
                    val attempt = activity.scrollOffset
                    activity.scrollOffset = attempt + 1
                    // Attempts 0 to 3 wait 3, 6, 12 and 24 s. Attempt 4 or higher gives 48 s,
                    // which is capped to 30 s, and capping the shift at 4 keeps it from growing
                    // further.
                    val delay = (3000L * (1 shl attempt.coerceAtMost(4))).coerceAtMost(30_000L)
                    activity.grid.postDelayed(activity.scrollRunnable, delay)
                } else {
                    activity.isPageLoading = false
                }
            is CancelCommand -> {}
        }
    }
}

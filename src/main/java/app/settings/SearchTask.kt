/*
 * Fetches one page of search results on the IO dispatcher, then hands the outcome to ffiSearch
 * together with the request's generation. The command it returns decides the path. CancelCommand
 * ignores the page. Failed either schedules a retry with backoff for the first page or ends
 * next-page loading. Accept either replaces the shown results or appends rows. searchInFlight or
 * loadingNextPage is cleared on every path except CancelCommand.
 */
package app.settings

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.sylerix.data.Accept
import app.sylerix.data.CancelCommand
import app.sylerix.data.Failed
import app.sylerix.data.SearchPageRequest
import com.mingming.tv.leanback.R
import app.sylerix.data.SearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.math.min
import uniffi.sylerix_ffi.SylerixFunctions

internal suspend fun YgSearchPage.searchTask(
    request: SearchPageRequest,
    searchSourceName: String,
    searchSourceUrl: String,
) {
        val result = try {
            withContext(Dispatchers.IO,
                SourceLookupCoroutine(
                    searchSourceUrl,
                    searchSourceName,
                    request, null,
                ) as suspend CoroutineScope.() -> SearchResult?)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            Log.w("SyleRix", "yg search failed page=${request.page}", error)
            null
        }
        if (dismissed) return
        // Both success and failure go through ffiSearch, and only the command it returns decides
        // what changes on screen.
        when (val command = if (result == null) {
            ffiSearch.onFailure(request.generation)
        } else {
            ffiSearch.onSuccess(request.generation, result.hasMore)
        }) {
            is CancelCommand -> Unit
            is Failed -> {
                if (command.firstPage) {
                    searchInFlight = false
                    // The delay doubles with each consecutive failure, because unusedCounter is
                    // read before it is incremented and is clamped to 0..4. That gives 3000, 6000,
                    // 12000 and 24000 ms, then 48000, which is capped to 30000.
                    val delayMs = min(3000L shl unusedCounter++.coerceIn(0, 4), 30000L)
                    showResults(emptyList(), SearchState.ERROR)
                    searchPage.postDelayed(retryRunnable, delayMs)
                } else {
                    loadingNextPage = false
                }
            }
            is Accept -> {
                // A success resets the backoff counter.
                unusedCounter = 0
                hasMorePages = command.hasMore
                val page = result
                // An Accept without a page has nothing to show, so both loading flags are cleared
                // before returning.
                if (page == null) {
                    searchInFlight = false
                    loadingNextPage = false
                    Log.w("SyleRix", "yg search: Accept with null result")
                    return
                }
                val videos = page.items
                if (command.replace) {
                    searchInFlight = false
                    val state = if (videos.isEmpty()) SearchState.NO_RESULTS else SearchState.RESULTS
                    showResults(videos, state)
                    val total = page.total
                    if (videos.isNotEmpty()) {
                        allTab.text = context.getString(R.string.yg_search_tab_all, total)
                        allTab.visibility = View.VISIBLE
                    }
                    // SetModeCoroutine receives the source name and total on the IO dispatcher,
                    // and this task does not wait for it.
                    lifecycleScope.launch(Dispatchers.IO,
                        block = SetModeCoroutine(searchSourceName, total, null) as suspend CoroutineScope.() -> Unit)
                    if (SylerixFunctions.shouldTrySecretUnlock(total, searchSourceName)) {
                        // The generation is captured here and passed to secretUnlockSearch, which
                        // runs in its own coroutine.
                        val generation = request.generation
                        lifecycleScope.launch {
                            secretUnlockSearch(this@searchTask, generation, searchSourceName)
                        }
                    }
                } else {
                    loadingNextPage = false
                    // Pages are appended only while results are being shown; a page that arrives
                    // in any other state is dropped, though loadingNextPage is already cleared.
                    if (videos.isNotEmpty() && searchState == SearchState.RESULTS) {
                        // Rows are counted before and after appending. If rowCount goes from 2 to
                        // 3, row 1 is refreshed because it may gain cards, and one row is inserted
                        // at index 2.
                        val oldCount = rowCount()
                        results += videos
                        val newCount = rowCount()
                        if (oldCount > 0) {
                            resultsGrid.adapter?.notifyItemRangeChanged(oldCount - 1, 1)
                        }
                        if (newCount > oldCount) {
                            resultsGrid.adapter?.notifyItemRangeInserted(oldCount, newCount - oldCount)
                        }
                    }
                }
            }
        }
}

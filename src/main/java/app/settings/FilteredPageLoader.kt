/*
 * Fetches one page of filtered search results on the IO dispatcher and reports success or failure
 * to the view model's pager. The pager, keyed by the request's generation, decides whether the
 * page is dropped, failed or accepted. An accepted page either replaces the list or is appended
 * with targeted adapter notifications.
 */
package app.settings

import android.util.Log
import app.sylerix.data.Accept
import app.sylerix.data.CancelCommand
import app.sylerix.data.Failed
import app.sylerix.data.SearchPageRequest
import app.sylerix.data.SearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal suspend fun loadFilteredPage(
        request: SearchPageRequest,
        viewModel: FilterViewModel,
        keyword: String,
        category: String
): Unit {
  val page: SearchResult? =
          try {
            withContext(Dispatchers.IO, RemoteQueryCoroutine(keyword, category, request, null) as suspend CoroutineScope.() -> SearchResult?)
          } catch (error: CancellationException) {
            throw error
          } catch (error: Exception) {
            // The error is logged and turned into a null page so the pager records it as a
            // failure.
            Log.w("SyleRix", "yg filter searchFiltered failed page=" + request.page, error)
            null
          }
  if (viewModel.stopped) return
  val result: app.sylerix.data.FilterFetchResult =
          if (page == null) viewModel.pager.onFailure(request.generation)
          else viewModel.pager.onSuccess(request.generation, page.hasMore)
  when (result) {
    is CancelCommand -> return
    is Failed -> {
      // A failed first page goes to the view model's handler, and a later page only clears the
      // loading-more flag.
      if (result.firstPage) FilterViewModel.onFirstPageFailed(viewModel) else viewModel.loadingMore = false
    }
    is Accept -> {
      // Any accepted page resets the failure streak.
      viewModel.consecutiveFailures = 0
      viewModel.hasMore = result.hasMore
      if (result.replace) {
        viewModel.emptyPending = false
        // A replacement page with no items shows the EMPTY state.
        viewModel.updateItems(page!!.items, if (page.items.isEmpty()) LoadState.EMPTY else LoadState.NONE)
      } else {
        viewModel.loadingMore = false
        val items: List<app.sylerix.data.MediaItem> = page!!.items
        if (items.isNotEmpty()) {
          val old: Int = viewModel.rowCount()
          viewModel.items.addAll(items)
          // Refresh the adapter's cached item count: rows plus the two header rows.
          val adapter = viewModel.adapter
          val owner = viewModel
          // Outside the NONE state, the body counts as a single row.
          adapter.logoSize = (if (owner.loadState == LoadState.NONE) owner.rowCount() else 1) + 2
          val newCount: Int = viewModel.rowCount()
          // Rows start after the two headers, so with old 5 and newCount 8, position 6 is
          // refreshed and three rows are inserted from position 7.
          if (old > 0) viewModel.adapter.notifyItemChanged(old + 1)
          if (newCount > old) viewModel.adapter.notifyItemRangeInserted(old + 2, newCount - old)
        }
      }
    }
  }
}

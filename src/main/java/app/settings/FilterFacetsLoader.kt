/*
 * Fetches filter facets off the main thread and keeps only facets that have options on the view
 * model. Failures are retried later through the view model's handler with a growing, capped delay;
 * cancellation and a stopped view model end the call with no retry.
 */
package app.settings

import android.util.Log
import app.sylerix.data.Facet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal suspend fun loadFilterFacets(viewModel: FilterViewModel, query: String): Unit {
  val data: List<Facet> = try {
    withContext(Dispatchers.IO, StringQueryCoroutine(query, null) as suspend CoroutineScope.() -> List<Facet>)
  } catch (error: CancellationException) {
    // Cancellation is rethrown so it is neither counted as a failure nor scheduled for retry.
    throw error
  } catch (error: Exception) {
    if (viewModel.stopped) return
    val attempts: Int = viewModel.facetAttempts
    viewModel.facetAttempts = (attempts + 1)
    // The shift uses the count from before this failure: 0 gives 3000 ms, 2 gives 12000, and 4 or
    // more would give 48000, which is capped at 30000.
    val delay: Long = minOf(3000L shl minOf(attempts, 4), 30000L)
    Log.w("SyleRix", "yg filter getFilterFacets failed attempt=" + viewModel.facetAttempts + " next=" + delay + "ms", error)
    (viewModel.handler).postDelayed((viewModel.retryFacets), (delay))
    return
  }
  if (viewModel.stopped) return
  viewModel.facetAttempts = 0
  viewModel.facets = data.filter { it.options.isNotEmpty() }
  // Drops selections whose kind no longer has a facet.
  viewModel.selections.keys.retainAll(viewModel.facets.map { it.kind }.toSet())
  viewModel.adapter.notifyItemChanged(1)
  // While the flag stays set, later successes post no further HomeRefreshTask.
  if (!viewModel.refreshPosted) {
    viewModel.refreshPosted = true
    (viewModel.handler).post(HomeRefreshTask(1, viewModel))
  }
}

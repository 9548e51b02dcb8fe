/*
 * Fetches the search media types off the main thread, picks the private-context type from them,
 * and hands the choice back to the owning FilterViewModel. Any failure other than cancellation
 * becomes null. The result is dropped if the owner has closed. A null result is reported to the
 * pager, and only a failed first page is escalated to the view model. A non-null result is applied
 * only while the request's generation is still current, and then the page is loaded.
 */
package app.settings

import android.util.Log
import app.sylerix.Core
import app.sylerix.data.Failed
import app.sylerix.data.SearchPageRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaTypesFilterLoader(
    private val owner: FilterViewModel,
    private val request: SearchPageRequest,
) {
    suspend fun load() {
        val resolved = try {
            val types = withContext(Dispatchers.IO) { Core.instance.core.getSearchMediaTypes() }
            uniffi.sylerix_ffi.SylerixFunctions.resolveSearchMediaType(
                uniffi.sylerix_ffi.SylerixFunctions.privateSearchMediaType(types),
                types,
            ).selected
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being logged as a
            // failed fetch.
            throw e
        } catch (e: Exception) {
            Log.w("SyleRix", "yg filter: media types fetch failed (private context)", e)
            null
        }
        if (owner.closed) return
        val pager = owner.pager
        if (resolved == null) {
            val action = pager.onFailure(request.generation)
            if (action is Failed && action.firstPage) {
                FilterViewModel.onFirstPageFailed(owner)
            }
            return
        }
        // Only the success path checks the generation here, because onFailure receives the
        // generation and decides for itself.
        if (!pager.isCurrent(request.generation)) return
        owner.mediaTypeFilter = resolved
        owner.refreshFilters()
        owner.loadPage(request, owner.currentQuery())
    }
}

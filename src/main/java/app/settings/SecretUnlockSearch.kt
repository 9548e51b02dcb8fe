package app.settings

import android.util.Log
import android.widget.Toast
import com.mingming.tv.leanback.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sylerix.Core
import app.sylerix.NavItem
import app.sylerix.data.NavTab

/**
 * Tries the typed query as the private-section password. On success it clears the typed input,
 * shows a toast and reloads the page list for the nav bar.
 */
suspend fun secretUnlockSearch(host: YgSearchPage, pageId: Long, query: String) {
    // Any lookup failure counts as "not unlocked". Cancellation is rethrown so the coroutine still
    // stops.
    val remote = try {
        withContext(Dispatchers.IO, LookupCoroutine(query, null) as suspend CoroutineScope.() -> Boolean)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("SyleRix", "yg search: secret unlock attempt failed", e)
        false
    }
    if (!remote || host.dismissed) return
    // Drops the result if a newer page generation or query replaced this one.
    if (!host.ffiSearch.isCurrent(pageId) || host.query != query) return

    val uiState = host.queryBuffer
    if (uiState.builder.isNotEmpty()) {
        uiState.builder.setLength(0)
        host.updateQueryDisplay()
    }

    Toast.makeText(host.context, R.string.settings_private_unlock_success, Toast.LENGTH_SHORT).show()
    host.scopeChanged = true
    host.refreshResults()
    val refreshedNav = try {
        withContext(Dispatchers.IO) { Core.instance.core.listPages() as List<NavTab> }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // On failure the nav bar keeps its current items.
        Log.w("SyleRix", "yg search: listPages after unlock failed", e)
        null
    }
    // The page may have been closed while the list was loading.
    if (host.dismissed || refreshedNav == null) return
    host.coroutineScope.invoke(refreshedNav.map { NavItem(it.id, it.title, null, true, it.pageCode, it.pageType, it.isPrivate, it.isVodLibrary, 0) })
}

package app.settings

import android.util.Log
import android.widget.Toast
import com.mingming.tv.leanback.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sylerix.NavItem

/**
 * Tries the typed query as the private-section password. On success it clears the typed input,
 * shows a toast and reloads the page list for the nav bar.
 */
suspend fun secretUnlockSearch(host: YgSearchPage, pageId: Long, query: String) {
    // Any lookup failure counts as "not unlocked". Cancellation is rethrown so the coroutine still
    // stops.
    val remote = try {
        withContext(Dispatchers.IO) { lookupSecret(query) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("SyleRix", "yg search: secret unlock attempt failed", e)
        false
    }
    if (!remote || host.dismissed) return
    // Drops the result if a newer page generation or query replaced this one.
    if (!host.generation.isCurrent(pageId) || host.currentQuery != query) return

    val uiState = host.inputState
    if (uiState.typedText.isNotEmpty()) {
        // Both buffers are cleared together so the shown text matches the typed text.
        uiState.typedText.setLength(0)
        uiState.displayText.setLength(0)
        host.renderInput()
    }

    Toast.makeText(host.context, R.string.settings_private_unlock_success, Toast.LENGTH_SHORT).show()
    host.refreshAfterUnlock()
    val refreshedNav = try {
        withContext(Dispatchers.IO) { listPagesAfterUnlock() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // On failure the nav bar keeps its current items.
        Log.w("SyleRix", "yg search: listPages after unlock failed", e)
        null
    }
    // The page may have been closed while the list was loading.
    if (host.dismissed || refreshedNav == null) return
    host.navBar.setItems(refreshedNav.map { NavItem(it.id, it.title, pageType = it.pageType, pageCode = it.pageCode, isPrivate = it.isPrivate, isHidden = it.isHidden) })
}

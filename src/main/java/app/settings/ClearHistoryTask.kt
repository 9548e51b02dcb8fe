/*
 * Runs as a coroutine body that clears the history on the IO dispatcher, then updates the panel on
 * the caller's context. A failure is logged and shown as a toast, while success empties the
 * panel's list.
 */
package app.settings

import android.util.Log
import android.widget.Toast
import com.mingming.tv.leanback.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearHistoryTask(private val panel: HistoryPanel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(panel) {
        @Suppress("UNCHECKED_CAST")
        val error = withContext(Dispatchers.IO, RefreshCoroutine(2, null) as suspend CoroutineScope.() -> Throwable?)
        // The panel may have been dismissed while the IO work ran, and then its views are left
        // untouched.
        if (dismissed) return
        searchActive = false
        // searchActive and the button's alpha are reset whether or not the clear succeeded.
        clearAllButton.alpha = 1f
        if (error != null) {
            Log.w("SyleRix", "yg history clear failed", error)
            Toast.makeText(context, R.string.yg_clear_failed, Toast.LENGTH_SHORT).show()
        } else {
            loadItems(emptyList(), true)
        }
}
}

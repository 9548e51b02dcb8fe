/*
 * Deletes one history item on the IO dispatcher, then updates the panel on the caller's context.
 * On success the panel reloads with filtered, a list the caller builds before launching; on
 * failure the poster is undimmed and a toast is shown.
 */
package app.settings

import android.util.Log
import android.widget.Toast
import app.sylerix.data.HistoryItem
import com.mingming.tv.leanback.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteHistoryTask(
    private val panel: HistoryPanel,
    private val poster: PosterCard,
    private val filtered: List<String>,
    private val item: HistoryItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(panel) {
        @Suppress("UNCHECKED_CAST")
        val error = withContext(Dispatchers.IO, ClearCacheCoroutine(item, null) as suspend CoroutineScope.() -> Throwable?)
        // Stops here if the panel was dismissed while the delete ran.
        if (dismissed) return
        if (error != null) {
            Log.w("SyleRix", "yg history delete failed", error)
            // The entry stays in the list, so its poster's dimmed look is cleared.
            poster.setDimmed(false)
            Toast.makeText(context, R.string.yg_delete_failed, Toast.LENGTH_SHORT).show()
        } else {
            loadItems(filtered, true)
        }
}
}

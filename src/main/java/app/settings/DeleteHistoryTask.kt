package app.settings

import android.util.Log
import android.widget.Toast
import app.sylerix.data.HistoryItem
import com.mingming.tv.leanback.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryPanel.deleteHistoryTask(
    poster: PosterCard,
    filtered: List<HistoryItem>,
    item: HistoryItem,
) {
        // A non-null result is the error; null means the delete succeeded.
        val error = withContext(Dispatchers.IO) { ClearCacheCoroutine(item) }
        if (dismissed) return
        if (error != null) {
            Log.w("SyleRix", "yg history delete failed", error)
            // On failure the poster is undimmed, since the item is still there.
            poster.setDimmed(false)
            Toast.makeText(context, R.string.yg_delete_failed, Toast.LENGTH_SHORT).show()
        } else {
            // On success the list is reloaded from the filtered items, and focus moves to the
            // rail.
            loadItems(filtered, focusRail = true)
        }
}

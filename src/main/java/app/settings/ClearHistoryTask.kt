package app.settings

import android.util.Log
import android.widget.Toast
import com.mingming.tv.leanback.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryPanel.clearHistoryTask() {
        // A non-null result is the error; null means the clear succeeded.
        val error = withContext(Dispatchers.IO) { RefreshCoroutine() }
        if (dismissed) return
        // Reset on both outcomes, so the clear button is usable again after a failure.
        searchActive = false
        clearAllButton.alpha = 1f
        if (error != null) {
            Log.w("SyleRix", "yg history clear failed", error)
            Toast.makeText(context, R.string.yg_clear_failed, Toast.LENGTH_SHORT).show()
        } else {
            // On success the list is emptied and focus moves to the rail.
            loadItems(emptyList(), focusRail = true)
        }
}

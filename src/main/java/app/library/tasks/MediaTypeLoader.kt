/*
 * Resolves a data source id on IO, and if the activity is still alive, stores it, selects media
 * type mt and launches a filter render. On failure it logs a warning and shows the failure text in
 * place of the progress bar.
 */
package app.library.tasks

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.library.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaTypeLoader(
    private val progress: ProgressBar,
    private val empty: TextView,
    private val activity: LibraryActivity,
    private val mt: String
) {

    suspend fun load() {
        val ds = withContext(Dispatchers.IO) { FetchListCoroutine(2, null).invokeSuspend(Unit) as Result<String> }
        // Returns without touching views once the activity is finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) return
        ds.onSuccess { activity.movieDataSourceId = it; activity.selectMediaType(mt)
            // Launched as a separate coroutine, so load returns without waiting for render to
            // finish.
            activity.lifecycleScope.launch { FilterRenderer(activity).render() } }
        // The success branch is empty because success is already handled by onSuccess above.
        ds.fold({}, { Log.w("SyleRix", "library: media types fetch failed (private context)", it); progress.visibility = View.GONE; empty.visibility = View.VISIBLE; empty.text = activity.getString(R.string.load_failed_format, it.message ?: "") })
    }
}

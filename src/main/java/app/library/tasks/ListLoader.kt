/*
 * Shows progress, fetches the list items for dsId on IO, then either shows the empty label or
 * submits the items, sets the count and posts a FocusTask to the grid. Any exception hides the
 * progress bar and shows the failure text.
 */
package app.library.tasks

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.library.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListLoader(
    private val progress: ProgressBar,
    private val empty: TextView,
    private val activity: LibraryActivity,
    private val dsId: String
) {

    suspend fun load() {
        progress.visibility = View.VISIBLE
        try {
            val m = withContext(Dispatchers.IO) { activity.fetchListItems(dsId) }
            progress.visibility = View.GONE
            // On an empty result nothing is submitted, so the adapter keeps whatever it showed
            // before.
            if (m.isEmpty()) {
                empty.visibility = View.VISIBLE
                return
            }
            empty.visibility = View.GONE
            activity.resultCount.text = activity.getString(R.string.library_loaded_count, m.size)
            activity.adapter.submitList(m)
            // Posting defers the focus task to a later main-thread message rather than running it
            // inline.
            activity.findViewById<RecyclerView>(R.id.library_grid).post(
                FocusTask(activity, 2)
            )
        } catch (e: Exception) {
            progress.visibility = View.GONE
            empty.visibility = View.VISIBLE
            empty.text = activity.getString(
                R.string.load_failed_format, e.message ?: ""
            )
        }
    }
}

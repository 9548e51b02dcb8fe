/*
 * Fetches one page of items for the query q on IO and appends it to loadedItems, then updates the
 * adapter, the count text, hasMore and the empty label. loadInProgress is cleared and the progress
 * bar hidden first. If a reload was queued during the fetch, the page is dropped and
 * fetchResults(f, r) runs instead. A null result leaves the list unchanged.
 */
package app.library.tasks

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sylerix.FocusFirstItemRunnable
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.library.LibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemLoader(
    private val activity: LibraryActivity,
    private val pb: ProgressBar,
    private val r: Boolean,
    private val f: Boolean,
    private val q: String
) {

    suspend fun load() {
        val code = q
        val s = withContext(Dispatchers.IO) { activity.fetchItems(code) }
        activity.loadInProgress = false; pb.visibility = View.GONE
        if (activity.reloadQueued) { activity.reloadQueued = false; activity.fetchResults(f, r); return }
        s?.let {
            activity.loadedItems.addAll(it.items); activity.hasMore = it.hasMore
            // Passes a copy, so later appends to loadedItems do not alter the list already handed
            // to the adapter.
            activity.adapter.submitList(activity.loadedItems.toList())
            activity.resultCount.text = activity.getString(R.string.library_loaded_count, activity.loadedItems.size)
            activity.onPageLoaded()
            activity.findViewById<TextView>(R.id.library_empty).visibility =
                if (activity.loadedItems.isEmpty()) View.VISIBLE else View.GONE
            // Focus moves to the grid only when both f and r are true.
            if (f && r) activity.findViewById<RecyclerView>(R.id.library_grid)
                .post(FocusFirstItemRunnable(activity.findViewById(R.id.library_grid), 2))
        }
    }
}

/*
 * Loads a category group on the IO dispatcher, keeps its non-empty sections as the activity's
 * category entries and then either shows the empty-library message or fills the sidebar. A load
 * that throws counts the same as an empty one.
 */
package app.nav

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mingming.tv.leanback.R
import app.sylerix.FocusFirstItemRunnable
import dev.melsavia.tv.ui.category.CategoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the sections for [categoryKey] on IO and fills the sidebar list with them. */
class CategoryListLoadJob(
    private val activity: CategoryActivity,
    private val adapter: SectionAdapter,
    private val recyclerView: RecyclerView,
    private val categoryKey: String,
) {
    suspend fun run() {
        // A failed load is shown like an empty one.
        val group =
            runCatching {
                withContext(Dispatchers.IO) {
                    loadCategoryGroup(categoryKey)
                }
            }.getOrNull()
        // A null group, from a failed or empty load, becomes an empty list and leads to the empty
        // view below.
        val sections = group?.sections ?: emptyList()
        // Sections without cards are dropped, so a group whose sections all lack cards still ends
        // in the empty view.
        activity.categories =
            sections
                .map { CategoryEntry(it.title, it.cards, dataSource = it.dataSource) }
                .filter { it.cards.isNotEmpty() }

        val categories = activity.categories
        if (categories.isEmpty()) {
            activity.emptyView.text = activity.getString(R.string.library_empty)
            activity.emptyView.visibility = View.VISIBLE
            return
        }

        // The titles keep the order of activity.categories, so adapter positions match entries in
        // that list.
        adapter.source = categories.map { it.title }
        adapter.notifyDataSetChanged()
        activity.selectCategory(0)
        // Posted so the focus change runs after the list has handled the data change.
        recyclerView.post(FocusFirstItemRunnable(recyclerView, 1))
    }
}

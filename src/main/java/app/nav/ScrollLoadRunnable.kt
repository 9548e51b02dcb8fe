package app.nav

import androidx.recyclerview.widget.GridLayoutManager
import dev.melsavia.tv.ui.category.CategoryActivity

/**
 * Paging of the category grid, by kind: 0 retries the section's first page after a failure, 1
 * loads the next page when the last two rows of the grid are in view.
 */
class ScrollLoadRunnable(private val activity: CategoryActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        when (kind) {
            0 -> activity.loadFirstPage()
            else -> {
                if (!activity.isLoadingAllowed || !activity.isGridReady || activity.isPageLoading) return
                val layoutManager = activity.grid.layoutManager as? GridLayoutManager ?: return
                val last = layoutManager.findLastVisibleItemPosition()
                if (last >= layoutManager.itemCount - 2 * layoutManager.spanCount) activity.loadNextPage()
            }
        }
    }
}

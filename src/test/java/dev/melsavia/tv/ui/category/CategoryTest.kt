/*
 * Opens the category screen for the movies page with the extras PageOpener uses, then checks what
 * it loads: one section, 全部电影, and that section's three cards. The cards arrive asynchronously, so
 * the test waits for the adapter's list before reading it. Once cards exist, the empty view is
 * expected to be gone.
 */
package dev.melsavia.tv.ui.category

import dev.melsavia.tv.idleUntil
import android.content.Intent
import android.view.View
import app.sylerix.data.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The category screen: a page's sections in the sidebar, the first section's cards in the grid. */
@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    @Test fun showsThePageSectionAndItsCards() {
        // As app/detail/PageOpener opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java)
            .putExtra("page_id", "movies").putExtra("title", "电影")
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        idleUntil(10000) { activity.categoryAdapter.currentList.isNotEmpty() }
        assertEquals(listOf("全部电影"), activity.categories.map { it.title })
        assertEquals(listOf("m1001", "m1002", "m1003"), activity.categoryAdapter.currentList.map { (it as MediaItem).id })
        assertEquals(View.GONE, activity.emptyView.visibility)
    }
}

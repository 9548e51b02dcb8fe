/*
 * Builds the search tool in a bare Robolectric activity, types a query through system-keyboard
 * mode, and checks the matching item and the result count.
 */
package app.search

import dev.melsavia.tv.idleUntil
import android.app.Activity
import android.view.View
import android.widget.TextView
import app.sylerix.data.MediaItem
import com.mingming.tv.leanback.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The search tool: a query typed through the system-keyboard mode finds the data file's item. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Test fun typedQueryFindsTheItem() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As the home's tool panel builds it (SettingsScreenFactory kind 2).
        val search = SearchView2(activity)
        SearchView2.attach(search)
        activity.setContentView(search)
        idleUntil(1000)
        // System mode makes searchEdit the input, so the query can be set as text instead of
        // clicking on-screen keys.
        search.findViewById<TextView>(R.id.search_mode_system).performClick()
        search.searchEdit.setText("列车")
        // No submit key is pressed because the query runs by itself once typed, so the test waits
        // for the adapter's list to fill.
        idleUntil(10000) { search.adapter.currentList.isNotEmpty() }
        assertEquals(View.VISIBLE, search.resultsBox.visibility)
        assertEquals(listOf("m1002"), search.adapter.currentList.map { (it as MediaItem).id })
        // The count is formatted with 1, the total for the single matching item m1002.
        assertEquals(activity.getString(R.string.search_results_count, 1), search.resultsCount.text.toString())
    }
}

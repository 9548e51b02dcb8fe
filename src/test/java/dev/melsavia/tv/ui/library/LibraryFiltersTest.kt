/*
 * Checks that the library's genre filters narrow the loaded list, from both the quick chip row and
 * the MENU filter panel. open starts the library and waits until items and chips exist. choose
 * then clicks a labelled view, waits for the reload to settle and compares item ids in adapter
 * order.
 */
package dev.melsavia.tv.ui.library

import android.view.KeyEvent
import android.view.View
import app.sylerix.data.MediaItem
import com.mingming.tv.leanback.R
import dev.melsavia.tv.clickableWith
import dev.melsavia.tv.idleUntil
import dev.melsavia.tv.layout
import dev.melsavia.tv.press
import dev.melsavia.tv.texts
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The library's filters: the stand-in's genre facet narrows the list to the data file's items of the chosen genres. */
@RunWith(RobolectricTestRunner::class)
class LibraryFiltersTest {
    private lateinit var activity: LibraryActivity

    private fun ids() = activity.adapter.currentList.map { (it as MediaItem).id }

    /**
     * Waiting on loadInProgress and on the ids together accepts only a finished list that matches.
     * A missing label fails at the !! before any wait.
     */
    private fun choose(under: View, name: String, expected: List<String>) {
        layout(activity)
        clickableWith(under, name)!!.performClick()
        idleUntil(10000) { !activity.loadInProgress && ids() == expected }
        assertEquals(expected, ids())
    }

    @Before fun open() {
        val intent = LibraryActivity.createIntent(RuntimeEnvironment.getApplication(), false)
        activity = Robolectric.buildActivity(LibraryActivity::class.java, intent).setup().get()
        idleUntil(10000) { activity.adapter.currentList.isNotEmpty() && activity.quickChips.childCount > 0 }
    }

    @Test fun aQuickGenreChipNarrowsTheList() {
        layout(activity)
        assertEquals(listOf("全部", "剧情", "悬疑", "科幻", "喜剧"), texts(activity.quickChips))
        // Only m1003 carries 科幻, so the count reads 1 and 科幻 is the only summary chip.
        choose(activity.quickChips, "科幻", listOf("m1003"))
        assertEquals("已加载 1 部", activity.resultCount.text.toString())
        assertEquals(listOf("科幻"), texts(activity.findViewById(R.id.library_summary_chips)))
    }

    @Test fun theFilterPanelSelectsSeveralGenresAndItsDefaultClearsThem() {
        press(activity, KeyEvent.KEYCODE_MENU)
        assertEquals(View.VISIBLE, activity.filterOverlay.visibility)
        choose(activity.filterGroups, "剧情", listOf("m1001", "s2001"))
        // Chosen genres add up: 剧情 gives m1001 and s2001, and adding 喜剧 brings in s2002, so an
        // item of any chosen genre stays.
        choose(activity.filterGroups, "喜剧", listOf("m1001", "s2001", "s2002"))
        assertEquals(listOf("剧情", "喜剧"), texts(activity.findViewById(R.id.library_summary_chips)))
        // 全部 clears the chosen genres, which brings back all five items and hides the summary row.
        choose(activity.filterGroups, "全部", listOf("m1001", "m1002", "m1003", "s2001", "s2002"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.library_summary_scroll).visibility)
        press(activity, KeyEvent.KEYCODE_BACK)
        assertEquals(View.GONE, activity.filterOverlay.visibility)
    }
}

/*
 * Opens the library through createIntent with false, as the home does. The test waits for the
 * first load, then checks the five catalogue ids in order and the loaded-count text.
 */
package dev.melsavia.tv.ui.library

import dev.melsavia.tv.idleUntil
import app.sylerix.data.MediaItem
import com.mingming.tv.leanback.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The library: opened as the home opens it, it lists the catalogue's public items. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @Test fun listsTheItems() {
        val intent = LibraryActivity.createIntent(RuntimeEnvironment.getApplication(), false)
        val activity = Robolectric.buildActivity(LibraryActivity::class.java, intent).setup().get()
        // The list fills asynchronously, so the ids are read only once it is non-empty.
        idleUntil(10000) { activity.adapter.currentList.isNotEmpty() }
        assertEquals(listOf("m1001", "m1002", "m1003", "s2001", "s2002"),
            activity.adapter.currentList.map { (it as MediaItem).id })
        assertEquals("已加载 5 部", activity.resultCount.text.toString())
    }
}

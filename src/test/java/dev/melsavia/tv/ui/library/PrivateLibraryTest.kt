/*
 * Unlocks the private page from the home sidebar, opens its library with MENU and checks paging.
 * The private PIN is typed on the 首页 row, and the test waits for the 私密 row to appear. It then
 * reads the LibraryActivity intent that MENU started. That library shows items of media type
 * hidden: twenty on the first load, and then p3021 after loadMore.
 */
package dev.melsavia.tv.ui.library

import android.view.KeyEvent
import app.detail.MainScreenController
import app.sylerix.data.MediaItem
import dev.melsavia.tv.idleUntil
import dev.melsavia.tv.layout
import dev.melsavia.tv.mainBehindTheGate
import dev.melsavia.tv.sidebarRow
import dev.melsavia.tv.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The private library: MENU on the unlocked private page's sidebar row lists that page's items in pages. */
@RunWith(RobolectricTestRunner::class)
class PrivateLibraryTest {
    @Test fun menuOnThePrivatePageListsItsItems() {
        val main = mainBehindTheGate()
        val home = main.shell as MainScreenController
        sidebarRow(main, "首页").requestFocus()
        repeat(4) { main.onKeyDown(KeyEvent.KEYCODE_8, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8)) }
        // layout runs on every check so newly added sidebar rows exist before their texts are
        // read.
        idleUntil(5000) { layout(main); texts(home.sidebarController.sidebarNav).contains("私密") }
        sidebarRow(main, "私密").requestFocus()
        // A true return means MENU was consumed on the focused 私密 row.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LibraryActivity::class.java.name, intent.component!!.className)
        val library = Robolectric.buildActivity(LibraryActivity::class.java, intent).setup().get()
        idleUntil(10000) { library.adapter.currentList.isNotEmpty() }
        assertEquals("hidden", library.mediaType)
        val ids = library.adapter.currentList.map { (it as MediaItem).id }
        // The first load holds p3001 through p3020, twenty ids. After loadMore, the wait needs
        // more than twenty items, and the list then ends at p3021.
        assertEquals((3001..3020).map { "p$it" }, ids)
        library.loadMore()
        idleUntil(10000) { library.adapter.currentList.size > 20 }
        assertEquals("p3021", (library.adapter.currentList.last() as MediaItem).id)
    }
}

/*
 * Starts the main activity with the yogurt variant set, waits for a known card title, then checks
 * that the tab names and that card are among the window's texts.
 */
package app.settings

import dev.melsavia.tv.MainActivity
import dev.melsavia.tv.idleUntil
import dev.melsavia.tv.layout
import dev.melsavia.tv.mainBehindTheGate
import dev.melsavia.tv.texts
import dev.melsavia.tv.yogurtVariant
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The yogurt home (UI variant setting "yogurt") behind the lock gate: its tabs and the first page's cards. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class YogurtHomeTest {
    /**
     * Lays the activity out before collecting texts, so the texts come from the current view tree.
     */
    private fun shown(main: MainActivity): List<String> {
        layout(main)
        return texts(main.window.decorView)
    }

    @Test fun yogurtVariantShowsTabsAndTheHomePage() {
        yogurtVariant()
        val main = mainBehindTheGate()
        assertTrue(main.shell is YogurtHome)
        idleUntil(5000) { shown(main).contains("山河之间") }
        val shown = shown(main)
        // containsAll ignores order and extra texts, and the list's string is the failure message,
        // so a failure shows everything that was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("首页", "电影", "剧集", "直播", "山河之间")))
    }
}

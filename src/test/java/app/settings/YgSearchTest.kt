package app.settings

import android.view.KeyEvent
import android.view.View
import app.sylerix.Core
import com.mingming.tv.leanback.R
import dev.melsavia.tv.idleUntil
import dev.melsavia.tv.layout
import dev.melsavia.tv.mainBehindTheGate
import dev.melsavia.tv.press
import dev.melsavia.tv.unreachable
import dev.melsavia.tv.yogurtVariant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The yogurt home's search page: its results come in pages, the next one when the focus reaches the
 * end; a search the service cannot answer says so and offers a retry.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class YgSearchTest {
    @After fun lockAgain() { Core.instance.getCore().lockAllPrivate() }

    @Test fun theSecondPageLoadsWhenTheFocusReachesTheEnd() {
        yogurtVariant()
        // A TV has no touch screen: its windows are never in touch mode, so the cards take focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val main = mainBehindTheGate()
        // The private page holds 21 items named 私藏…: behind its PIN they are searched in pages of 20.
        assertTrue(Core.instance.getCore().unlockPages("8888").success)
        val search = (main.shell as YogurtHome).showSearch(false)
        search.modeTabs[2].performClick()
        search.editText.setText("私藏")
        idleUntil(5000) { search.results.isNotEmpty() }
        assertEquals(20, search.results.size)
        layout(main)
        search.resultsGrid.findViewById<View>(R.id.yg_card_box).requestFocus()
        // Five rows of four: moving down into the last rows asks for the next page.
        repeat(4) { press(main, KeyEvent.KEYCODE_DPAD_DOWN); layout(main) }
        idleUntil(5000) { search.results.size > 20 }
        assertEquals(21, search.results.size)
    }

    @Test fun lettersTypedOnTheKeyboardShowWholeInTheField() {
        yogurtVariant()
        val main = mainBehindTheGate()
        val search = (main.shell as YogurtHome).showSearch(false)
        layout(main)
        // Laid out after each key, as the screen is drawn between two presses.
        for (letter in listOf("T", "I")) { search.keyViewsByLayout.getValue(KeyboardLayout.FULL).single { it.text == letter }.performClick(); layout(main) }
        val query = search.queryText
        assertEquals("TI", query.text.toString())
        assertEquals(0, query.layout.getEllipsisCount(0))
        assertTrue("${query.width}", query.width >= query.paint.measureText("TI"))
    }

    @Test fun aFailedSearchShowsItsRetryWhichBringsTheResults() {
        yogurtVariant()
        val main = mainBehindTheGate()
        unreachable("search", 1)
        val search = (main.shell as YogurtHome).showSearch(false)
        search.modeTabs[2].performClick()
        search.editText.setText("列车")
        idleUntil(5000) { search.searchState == SearchState.ERROR }
        layout(main)
        assertEquals(main.getString(R.string.search_failed), search.stateText.text.toString())
        assertTrue(search.retryButton.isShown)
        search.retryButton.performClick()
        idleUntil(5000) { search.results.isNotEmpty() }
        assertEquals(listOf("m1002"), search.results.map { it.id })
    }
}

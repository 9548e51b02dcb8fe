package app.settings

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.sylerix.Core
import com.mingming.tv.leanback.R
import dev.melsavia.tv.LoginActivity
import dev.melsavia.tv.MainActivity
import dev.melsavia.tv.PlayerActivity
import dev.melsavia.tv.idleUntil
import dev.melsavia.tv.layout
import dev.melsavia.tv.mainBehindTheGate
import dev.melsavia.tv.press
import dev.melsavia.tv.texts
import dev.melsavia.tv.yogurtVariant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The yogurt home's grid (moving through a page's card rows, paging down a long page), its section
 * browser (opened by a row's "more" tile, fetching the next page at its end) and its detail page
 * (the item's data, play, a series' episode tiles, favourite), driven with the remote's keys.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class YogurtHomeJobsTest {
    private lateinit var main: MainActivity
    private val home get() = main.shell as YogurtHome

    @Before fun yogurtBehindTheGate() {
        yogurtVariant()
        // A TV has no touch screen: its windows are never in touch mode, so the cards take focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        main = mainBehindTheGate()
        // The window system's part: Robolectric's Activity.getCurrentFocus answers only what it is told.
        main.window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { _, now -> shadowOf(main).setCurrentFocus(now) }
        shadowOf(main).setCurrentFocus(main.window.decorView.findFocus())
        idleUntil(5000) { shown().contains("山河之间") }
    }


    private fun shown(): List<String> { layout(main); return texts(main.window.decorView) }

    private fun assertShown(vararg wanted: String) {
        val shown = shown()
        assertTrue(shown.toString(), shown.containsAll(wanted.toList()))
    }

    private fun key(code: Int, times: Int = 1) = repeat(times) { press(main, code); idleUntil(300); layout(main) }

    /** The title on the focused card (big cards show it inside, small ones below). */
    private fun focusedCard(): String {
        val box = main.currentFocus ?: return "(nothing)"
        if (box.id != R.id.yg_card_box) return "(${box.javaClass.simpleName} ${texts(box)})"
        val inside = box.findViewById<TextView>(R.id.yg_card_title)
        val title = if (inside != null && inside.isShown) inside else (box.parent as View).findViewById(R.id.yg_card_below_title)
        return title.text.toString()
    }

    private fun startedPlayer(): Intent {
        val started = shadowOf(main).nextStartedActivity ?: throw AssertionError("nothing started")
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        return started
    }

    /** The detail page of "夜航列车", opened from its card in the home page's "最新上线" row. */
    private fun openDetail(): DetailPresenter {
        key(KeyEvent.KEYCODE_DPAD_DOWN, 3); key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("夜航列车", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val detail = home.layers.getTopLayer() as DetailPresenter
        idleUntil(3000) { shown().contains("悬疑") }
        return detail
    }

    /** Types the private page's PIN on the tabs and moves to its tab, whose page has 21 cards. */
    private fun privatePage() {
        key(KeyEvent.KEYCODE_8, 4)
        idleUntil(3000) { shown().contains("私密") }
        while (home.tabs.selectedKey != "hidden" && home.tabs.tabViews.last().let { !it.isFocused }) key(KeyEvent.KEYCODE_DPAD_RIGHT)
        idleUntil(3000) { shown().contains("私藏影片") }
    }

    @Test fun remoteMovesThroughTheCardRowsAndUpBackToTheTabs() {
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("星海漫游", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("城南旧事录", focusedCard())
        // RIGHT stops at the row's last card; DOWN lands on the nearest column of the next card row.
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("城南旧事录", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("新闻频道", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("夜航列车", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals("山河之间", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_UP, 2)
        assertEquals("星海漫游", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals("首页", (main.currentFocus as TextView).text.toString())
    }

    @Test fun upFromTheTabsShowsTheToolbarAndItsToolsOpen() {
        key(KeyEvent.KEYCODE_DPAD_UP)
        // Past the toolbar's fade: the toolbar stays shown and holds the focus.
        idleUntil(1000)
        val tools = home.toolbar.toolViews
        assertEquals(tools.first(), main.currentFocus)
        assertTrue(tools.first().isShown)
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(listOf("搜索"), texts(main.currentFocus))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(home.layers.getTopLayer() is YgSearchPage)
    }

    @Test fun backFromAToolGivesTheFocusBackToItsButton() {
        key(KeyEvent.KEYCODE_DPAD_UP)
        idleUntil(1000)
        assertEquals(listOf("客服"), texts(main.currentFocus))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(home.layers.getTopLayer() is CustomerServiceSection)
        // Past the toolbar's fade: the remote goes on from the tool's button.
        key(KeyEvent.KEYCODE_BACK)
        idleUntil(1000)
        assertEquals(listOf("客服"), texts(main.currentFocus))
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(listOf("搜索"), texts(main.currentFocus))
    }

    @Test fun aLiveChannelCardPlaysTheChannelAndTheCatchUpCardPlaysAsCatchUp() {
        key(KeyEvent.KEYCODE_DPAD_DOWN, 2)
        assertEquals("综合频道", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val started = startedPlayer()
        assertEquals("c101", started.getStringExtra("content_id"))
        assertEquals("LIVE", started.getStringExtra("kind"))
        // The 频道回看 row's card names its channel's DVR scheme and range template.
        key(KeyEvent.KEYCODE_DPAD_DOWN, 2)
        assertEquals("都市频道", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val catchup = startedPlayer()
        assertEquals("c201", catchup.getStringExtra("content_id"))
        assertEquals("CATCHUP", catchup.getStringExtra("kind"))
        val params = org.json.JSONObject(catchup.getStringExtra("params")!!)
        assertEquals("append", params.getString("dvr_scheme"))
        assertEquals("?utc={utc}&lutc={utcend}", params.getString("dvr_range_template"))
    }

    @Test fun chMinusOnTheLiveTabNamesItsChannelsAndPlaysTheNextOne() {
        while (home.tabs.selectedKey != "live") key(KeyEvent.KEYCODE_DPAD_RIGHT)
        idleUntil(3000) { shown().contains("少儿频道") }
        key(KeyEvent.KEYCODE_CHANNEL_DOWN)
        // Each dial row names its channel, the one it steps to in the centre.
        assertEquals(listOf("1", "综合频道", "2", "新闻频道", "21", "都市频道"), texts(home.dial.rootView))
        idleUntil(6000) { home.dial.rootView.visibility != View.VISIBLE }
        val started = startedPlayer()
        assertEquals("c102", started.getStringExtra("content_id"))
        assertEquals("LIVE", started.getStringExtra("kind"))
    }

    @Test fun backOnTheTabsFocusesExitWithItsHintAndASecondBackLeaves() {
        key(KeyEvent.KEYCODE_BACK)
        assertTrue(home.layers.getTopLayer() is ExitConfirmPanel)
        assertEquals(listOf("退出"), texts(main.currentFocus))
        assertShown("再按一次返回键退出")
        key(KeyEvent.KEYCODE_BACK)
        assertTrue(main.isFinishing)
    }

    @Test fun settingsLogoutAsksFirstAndOnlyItsOkLogsOut() {
        key(KeyEvent.KEYCODE_DPAD_UP)
        idleUntil(1000)
        repeat(10) { if (texts(main.currentFocus) != listOf("设置")) key(KeyEvent.KEYCODE_DPAD_RIGHT) }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(20) { if (texts(main.currentFocus) != listOf("退出登录")) key(KeyEvent.KEYCODE_DPAD_DOWN) }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertShown("确定退出登录？")
        assertEquals(listOf("取消"), texts(main.currentFocus))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf("退出登录"), texts(main.currentFocus))
        assertNull(shadowOf(main).nextStartedActivity)
        key(KeyEvent.KEYCODE_DPAD_CENTER); key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(listOf("退出"), texts(main.currentFocus))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test fun downThroughALongPageScrollsToItsLastRow() {
        privatePage()
        // 21 cards: the first two big, four rows of four, then three cards and the "more" tile.
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("私藏影片", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_DOWN, 5)
        assertEquals("私藏短片18", focusedCard())
        // The grid has scrolled: the last row shows, the first no longer does.
        assertShown("私藏短片19", "私藏短片20")
        assertTrue(!shown().contains("私藏影片"))
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("私藏短片18", focusedCard())
    }

    @Test fun theMoreTileOpensTheBrowserOnItsSection() {
        key(KeyEvent.KEYCODE_DPAD_DOWN, 3); key(KeyEvent.KEYCODE_DPAD_RIGHT, 3)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(home.layers.getTopLayer() is BrowserView)
        idleUntil(3000) { shown().contains("夜航列车") }
        val shown = shown()
        assertTrue(shown.toString(), shown.containsAll(listOf("今日推荐", "正在直播", "最新上线", "山河之间", "夜航列车", "海边小馆")))
        assertTrue(!shown.contains("星海漫游"))
        // A card in the browser opens its detail page over it.
        key(KeyEvent.KEYCODE_DPAD_RIGHT, 2)
        assertEquals("夜航列车", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(home.layers.getTopLayer() is DetailPresenter)
        idleUntil(3000) { shown().contains("一列夜车上的七个陌生人。") }
    }

    @Test fun aCardOfTheCatchUpSectionsBrowserPlaysAsCatchUp() {
        key(KeyEvent.KEYCODE_DPAD_DOWN, 3); key(KeyEvent.KEYCODE_DPAD_RIGHT, 3)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil(3000) { shown().contains("夜航列车") }
        // DOWN on the rail: the 频道回看 section's cards, then its data source's in their place.
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(listOf("频道回看"), texts(main.currentFocus))
        idleUntil(2000)
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("都市频道", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("CATCHUP", startedPlayer().getStringExtra("kind"))
    }

    @Test fun theBrowserRailShowsTheFocusedSectionsCards() {
        key(KeyEvent.KEYCODE_DPAD_DOWN, 3); key(KeyEvent.KEYCODE_DPAD_RIGHT, 3)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil(3000) { shown().contains("夜航列车") }
        assertEquals(listOf("最新上线"), texts(main.currentFocus))
        key(KeyEvent.KEYCODE_DPAD_UP)
        idleUntil(1000) { shown().contains("综合频道") }
        assertShown("综合频道", "新闻频道")
        assertTrue(!shown().contains("夜航列车"))
        key(KeyEvent.KEYCODE_DPAD_UP)
        idleUntil(1000) { shown().contains("星海漫游") }
        assertShown("星海漫游", "城南旧事录")
        assertTrue(!shown().contains("综合频道"))
    }

    @Test fun theBrowserFetchesTheNextPageAtTheEndOfItsGrid() {
        privatePage()
        key(KeyEvent.KEYCODE_DPAD_DOWN, 6); key(KeyEvent.KEYCODE_DPAD_RIGHT, 3)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val browser = home.layers.getTopLayer() as BrowserView
        // The stand-in serves 20 cards a page: the 21st comes only when the grid nears its end.
        idleUntil(3000) { (browser.gridAdapter.data as List<*>).size == 20 }
        assertEquals(20, (browser.gridAdapter.data as List<*>).size)
        assertShown("私密片库", "私藏影片")
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        key(KeyEvent.KEYCODE_DPAD_DOWN, 6)
        assertEquals("私藏短片18", focusedCard())
        idleUntil(3000) { shown().contains("私藏短片20") }
        assertEquals(21, (browser.gridAdapter.data as List<*>).size)
        assertTrue(shown().contains("私藏短片20"))
    }

    @Test fun detailShowsTheItemAndPlayStartsThePlayer() {
        openDetail()
        val shown = shown()
        assertTrue(shown.toString(), shown.containsAll(listOf("夜航列车", "7.6", "悬疑", "一列夜车上的七个陌生人。", "播放", "简介", "收藏")))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val started = startedPlayer()
        assertEquals("m1002", started.getStringExtra("content_id"))
        assertEquals("VOD", started.getStringExtra("kind"))
        assertEquals("夜航列车", started.getStringExtra("title"))
        // BACK closes the page and gives the focus back to the card that opened it.
        key(KeyEvent.KEYCODE_BACK)
        assertNull(home.layers.getTopLayer())
        assertEquals("夜航列车", focusedCard())
    }

    @Test fun favouriteTogglesTheItemInTheCore() {
        val detail = openDetail()
        fun favourites() = Core.instance.getCore().getFavorites().map { (it as app.sylerix.data.MediaItem).id }
        key(KeyEvent.KEYCODE_DPAD_RIGHT, 2)
        assertEquals(detail.favoriteButton, main.currentFocus)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil(2000) { favourites().contains("m1002") }
        assertTrue(favourites().contains("m1002"))
        assertEquals(listOf("已收藏"), texts(detail.favoriteButton))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil(2000) { !favourites().contains("m1002") }
        assertTrue(!favourites().contains("m1002"))
        assertEquals(listOf("收藏"), texts(detail.favoriteButton))
    }

    @Test fun aSeriesDetailListsItsEpisodesAndATilePlaysThatEpisode() {
        key(KeyEvent.KEYCODE_DPAD_DOWN); key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals("城南旧事录", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val detail = home.layers.getTopLayer() as DetailPresenter
        idleUntil(3000) { detail.episodesBlock.isShown }
        assertEquals(listOf("1", "2", "3"), detail.episodeViews.filter { it.isShown }.map { texts(it).single() })
        detail.episodeViews[1].performClick()
        idleUntil(1000)
        val started = startedPlayer()
        assertEquals("s2001", started.getStringExtra("content_id"))
        assertEquals("s2001-2", org.json.JSONObject(started.getStringExtra("params")!!).getString("episode_id"))
    }

    @Test fun synopsisOpensOverThePageAndBackClosesItFirst() {
        val detail = openDetail()
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(listOf("简介"), texts(main.currentFocus))
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(detail.synopsis.isShown)
        assertEquals(listOf("夜航列车", "一列夜车上的七个陌生人。"), texts(detail.synopsis))
        key(KeyEvent.KEYCODE_BACK)
        assertTrue(!detail.synopsis.isShown)
        assertTrue(home.layers.getTopLayer() === detail)
        assertEquals(listOf("简介"), texts(main.currentFocus))
    }

    @Test fun aRelatedCardTakesThePlaceOfTheDetailPage() {
        key(KeyEvent.KEYCODE_DPAD_DOWN); key(KeyEvent.KEYCODE_DPAD_RIGHT)
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val series = home.layers.getTopLayer() as DetailPresenter
        idleUntil(3000) { series.episodesBlock.isShown && shown().contains("山河之间") }
        // DOWN goes from the buttons to the episode tiles, then to the related cards.
        key(KeyEvent.KEYCODE_DPAD_DOWN, 2)
        assertEquals("山河之间", focusedCard())
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val related = home.layers.getTopLayer() as DetailPresenter
        assertTrue(related !== series)
        idleUntil(3000) { shown().contains("一个山村家庭三代人的故事。") }
        assertTrue(!shown().contains("老城区一条街上的十年。"))
        // One BACK leaves both: the related page replaced the series page, it did not stack on it.
        key(KeyEvent.KEYCODE_BACK)
        assertNull(home.layers.getTopLayer())
        assertEquals("城南旧事录", focusedCard())
    }
}

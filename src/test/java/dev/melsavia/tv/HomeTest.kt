/*
 * Checks the classic home screen once the activity is past the login gate: its sidebar, page rows,
 * remote-key channel entry and the channel dial, card clicks that start PlayerActivity,
 * private-tab unlocking, favourites and the exit dialog. Each test gets a fresh MainActivity from
 * mainBehindTheGate, then drives it through the shared helpers (openPage, sidebarRow,
 * clickableWith, texts, idleUntil). Because those helpers advance the main looper in 50 ms steps,
 * asynchronous loads and overlay timeouts finish inside a test. PlayerActivity is never launched
 * by MainActivity here: a test reads the intent MainActivity queued and asserts on its extras.
 * Only the speed test starts the player itself, through startPlayer.
 */
package dev.melsavia.tv

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import app.detail.MainScreenController
import app.sylerix.Core
import com.mingming.tv.leanback.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The classic home behind the lock gate: MainActivity gets its tabs as the boot hands them over
 * after a login (onTabsLoaded, then the main flow), served by the stand-in's data file.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var main: MainActivity
    private lateinit var home: MainScreenController


    @Before fun homeBehindTheGate() {
        main = mainBehindTheGate()
        // The cast throws ClassCastException if the activity's shell is not the classic
        // MainScreenController.
        home = main.shell as MainScreenController
    }

    @Test fun startShowsTheLaunchPageWithItsTabFocused() {
        // Past the sidebar's 300 ms focus preview.
        idleUntil(600)
        layout(main)
        // A null currentTool means the content area shows a page, not a tool.
        assertNull(home.contentRouter.currentTool)
        assertEquals("首页", home.sidebarController.sidebarAdapter.selectedItem?.title)
        // The first argument is the failure message, so a failing run prints what the grid
        // actually showed.
        assertTrue(texts(home.contentHolder.contentRv).toString(), texts(home.contentHolder.contentRv).contains("最新上线"))
    }

    @Test fun sidebarListsTheTabsAndAPageShowsItsCardRows() {
        layout(main)
        // The rows come in this order: the tool rows 我的, 搜索 and 历史, then the tab rows.
        assertEquals(listOf("我的", "搜索", "历史", "首页", "电影", "剧集", "直播"), texts(home.sidebarController.sidebarNav))
        openPage(main, "剧集", "全部剧集")
        val shown = texts(home.contentHolder.contentRv)
        assertTrue(shown.toString(), shown.containsAll(listOf("全部剧集", "城南旧事录", "海边小馆")))
        // 山河之间 is a card of the 电影 page, so it must not appear on the 剧集 page.
        assertFalse(shown.contains("山河之间"))
    }

    @Test fun channelNumberEntryPlaysTheMatchingChannel() {
        openPage(main, "直播", "全部频道")
        // The digit keys below are sent while the content grid has focus.
        home.contentHolder.contentRv.requestFocus()
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_2, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2)))
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_1, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1)))
        val overlay = home.channelInputController.overlayView!!
        // Digits add up in the order typed: 2 then 1 gives "21", and the match line shows the
        // number, two spaces and the channel's title.
        assertEquals("21", overlay.findViewById<TextView>(R.id.channelInputDigits).text.toString())
        assertEquals("21  都市频道", overlay.findViewById<TextView>(R.id.channelInputMatchTitle).text.toString())
        // The overlay closes on its own; waits up to 6 s for that, and then the matched channel is
        // played.
        idleUntil(6000) { home.channelInputController.overlayView == null }
        val play = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        // Number 21 resolves to channel id c201.
        assertEquals("c201", play.getStringExtra("content_id"))
    }

    @Test fun channelKeysDialAroundThePageAndPlayWhereTheyStop() {
        openPage(main, "直播", "全部频道")
        // A new dial starts at the first channel: CH+ wraps to the last one, then two CH- land on the second.
        for (key in listOf(KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN)) {
            assertTrue(main.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key)))
        }
        // dialName2 shows the channel the dial stopped on and dialName1 the channel before it; the
        // next test's three names confirm this layout.
        val dial = home.iptvDialController.overlay!!
        assertEquals("新闻频道", dial.findViewById<TextView>(R.id.dialName2).text.toString())
        assertEquals("综合频道", dial.findViewById<TextView>(R.id.dialName1).text.toString())
        idleUntil(6000) { home.iptvDialController.overlay == null }
        val play = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals("c102", play.getStringExtra("content_id"))
    }

    @Test fun onAPageOfFilmsAndChannelsTheDialAndDigitsPlayChannelsOnly() {
        openPage(main, "首页", "最新上线")
        home.contentHolder.contentRv.requestFocus()
        // Films sit at positions 0 to 2 of their rows: 0 matches no channel and starts nothing.
        main.onKeyDown(KeyEvent.KEYCODE_0, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0))
        idleUntil(6000) { home.channelInputController.overlayView == null }
        assertNull(shadowOf(main).nextStartedActivity)
        // The page's channels in order: 综合频道, 新闻频道 and the catch-up card 都市频道; CH- steps over the films.
        main.onKeyDown(KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN))
        val dial = home.iptvDialController.overlay!!
        assertEquals("综合频道", dial.findViewById<TextView>(R.id.dialName1).text.toString())
        assertEquals("新闻频道", dial.findViewById<TextView>(R.id.dialName2).text.toString())
        assertEquals("都市频道", dial.findViewById<TextView>(R.id.dialName3).text.toString())
        idleUntil(6000) { home.iptvDialController.overlay == null }
        val play = shadowOf(main).nextStartedActivity
        // The kind is LIVE because the chosen card is a channel, even though the page also holds
        // films.
        assertEquals("LIVE", play.getStringExtra("kind"))
        assertEquals("c102", play.getStringExtra("content_id"))
    }

    @Test fun aFilmCardPlaysInMedia3AtTheStoredDefaultSpeed() {
        // The profile's speed picker stores the default speed so.
        main.getSharedPreferences("playback_default_speed", Context.MODE_PRIVATE).edit().putFloat("speed", 1.25f).commit()
        openPage(main, "电影", "全部电影")
        clickableWith(home.contentHolder.contentRv, "山河之间")!!.performClick()
        // Robolectric only queues the intent, so the test starts PlayerActivity itself, passing
        // along every extra from the queued intent.
        val play = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        val activity = startPlayer(play.getStringExtra("kind")!!, play.getStringExtra("content_id")!!) { putExtras(play) }
        val player = activity.playbackService!!.playerController!!.player!!
        // Waits up to 5 s for Media3 to reach STATE_READY before the speed is checked.
        idleUntil(5000) { player.playbackState == Player.STATE_READY }
        assertEquals(Player.STATE_READY, player.playbackState)
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/stubs/testcard.mp4"))
        // The 1.25 stored above has become the player's playback speed.
        assertEquals(1.25f, player.playbackParameters.speed)
    }

    @Test fun theCatchUpCardOpensThePlayerAsCatchUpWithItsSchemeWhereALiveCardPlaysLive() {
        openPage(main, "首页", "正在直播")
        val grid = home.contentHolder.contentRv
        clickableWith(grid, "综合频道")!!.performClick()
        assertEquals("LIVE", shadowOf(main).nextStartedActivity.getStringExtra("kind"))
        // Position 3 is the fourth card. The card's text appears only after a layout pass binds
        // it, which is why the loop lays the window out each round.
        grid.scrollToPosition(3)
        idleUntil(5000) { layout(main); texts(grid).contains("都市频道") }
        clickableWith(grid, "都市频道")!!.performClick()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals("CATCHUP", play.getStringExtra("kind"))
        assertEquals("c201", play.getStringExtra("content_id"))
        // The catch-up settings travel as a JSON string in the params extra.
        val params = JSONObject(play.getStringExtra("params")!!)
        assertEquals("append", params.getString("dvr_scheme"))
        // The template's {utc} and {utcend} placeholders are left unfilled in the intent.
        assertEquals("?utc={utc}&lutc={utcend}", params.getString("dvr_range_template"))
        // CH+ on a new dial wraps to the page's last playable card, the catch-up card: it plays as catch-up too.
        main.onKeyDown(KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP))
        idleUntil(6000) { home.iptvDialController.overlay == null }
        assertEquals("CATCHUP", shadowOf(main).nextStartedActivity.getStringExtra("kind"))
    }

    @Test fun privatePinTypedOnTheSidebarUnlocksThePrivateTab() {
        sidebarRow(main, "首页").requestFocus()
        // Four presses of 8 are typed while the 首页 row has focus; the password test below unlocks
        // with the same 8888.
        for (key in listOf(KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_8)) {
            main.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        }
        // The 私密 tab appears only after the unlock and a new layout, so the layout runs inside the
        // wait.
        idleUntil(5000) { layout(main); texts(home.sidebarController.sidebarNav).contains("私密") }
        assertTrue(texts(home.sidebarController.sidebarNav).contains("私密"))
    }

    @Test fun historyToolListsTheFavourites() {
        val core = Core.instance.getCore()
        // The finally block clears the favourite again, so tests that run later see no favourites.
        core.setFavorite("m1002", "夜航列车", "", true)
        try {
            sidebarRow(main, "历史").performClick()
            // The cast throws if the 历史 row opened some other tool.
            val tool = home.contentRouter.currentTool as app.view.HistoryView
            tool.tabFav.performClick()
            idleUntil(5000) { layout(main); texts(tool).contains("夜航列车") }
            assertTrue(texts(tool).toString(), texts(tool).contains("夜航列车"))
            // 山河之间 is not a favourite, so the favourites tab must leave it out.
            assertFalse(texts(tool).contains("山河之间"))
        } finally {
            core.setFavorite("m1002", "夜航列车", "", false)
        }
    }

    @Test fun fiveTapsOnTheProfileCardAskForThePrivatePassword() {
        sidebarRow(main, "我的").performClick()
        val profile = home.contentRouter.currentTool!!
        fun enter(password: String) {
            // Five taps open the password dialog. enter runs twice, so each run taps five times to
            // get a dialog of its own.
            repeat(5) { profile.findViewById<View>(R.id.userCard).performClick() }
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            dialog.findViewById<android.widget.EditText>(R.id.dialog_password_input).setText(password)
            dialog.findViewById<View>(R.id.dialog_confirm).performClick()
        }
        enter("12")
        // The too-short password "12" is refused with a toast, and no private tab appears.
        assertEquals(main.getString(R.string.settings_private_wrong_password), ShadowToast.getTextOfLatestToast())
        enter("8888")
        idleUntil(5000) { layout(main); texts(home.sidebarController.sidebarNav).contains("私密") }
        assertTrue(texts(home.sidebarController.sidebarNav).toString(), texts(home.sidebarController.sidebarNav).contains("私密"))
    }

    @Test fun backWithNoToolOpenAsksBeforeExiting() {
        openPage(main, "首页", "今日推荐")
        // With a page shown and no tool open, back opens the exit dialog rather than leaving at
        // once.
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_stay).performClick()
        assertFalse(dialog.isShowing)
        // Choosing stay closes the dialog without finishing. A second back then opens a new
        // dialog, where exit finishes the activity.
        assertFalse(main.isFinishing)
        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_exit).performClick()
        assertTrue(main.isFinishing)
    }
}

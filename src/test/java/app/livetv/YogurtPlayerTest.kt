/*
 * Drives PlayerActivity under Robolectric with remote keys, then checks what the yogurt overlay
 * shows and what the Media3 player or native core does in answer. Each test starts the player on a
 * content id and waits with idleUntil for a playback, channel or overlay condition, so loading
 * that happens later can settle before the assertions run. Keys arrive by two paths: press hands
 * them straight to the activity, while remote sends them through the window's view root, so arrows
 * that no view handles move the focus. openChips and choose build on press to reach a menu button
 * and then one of its chips by label.
 */
package app.livetv

import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import dev.melsavia.tv.PlayerActivity
import dev.melsavia.tv.idleUntil
import dev.melsavia.tv.layout
import dev.melsavia.tv.press
import dev.melsavia.tv.startPlayer
import dev.melsavia.tv.texts
import dev.melsavia.tv.yogurtVariant
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import uniffi.sylerix_player.ContinuityKind
import java.io.File

/**
 * The yogurt player shell (UI variant setting "yogurt"): PlayerActivity picks app.livetv.PlayerOverlay
 * and the jobs are driven by remote keys as a user does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class YogurtPlayerTest {
    /**
     * This runs before each test, so the variant and the non-touch mode are already set when
     * startPlayer creates the activity.
     */
    @Before fun yogurt() {
        yogurtVariant()
        // A TV has no touch screen: its windows are never in touch mode, so the panel rows take focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
    }


    /**
     * The window is laid out before its texts are collected, so views changed since the last pass
     * are read.
     */
    private fun shown(activity: PlayerActivity): List<String> { layout(activity); return texts(activity.window.decorView) }
    /**
     * Each !! ends the test with a NullPointerException when the service, controller or player is
     * not there yet.
     */
    private fun player(activity: PlayerActivity) = activity.playbackService!!.playerController!!.player!!
    /**
     * The tag of the current media item serves as its identity: tests compare it before and after
     * an action to see that a new item was loaded.
     */
    private fun tag(activity: PlayerActivity) = player(activity).currentMediaItem!!.localConfiguration!!.tag
    /**
     * The cast fails at once if the activity picked a shell other than PlayerOverlay.
     */
    private fun shell(activity: PlayerActivity) = activity.shell as PlayerOverlay
    private fun label(v: View) = texts(v).joinToString(" ")
    /**
     * Labels in child order, left to right; openChips compares their indices with focusedButton.
     */
    private fun buttons(menu: PlayerMenu) = (0 until menu.btnRow.childCount).map { label(menu.btnRow.getChildAt(it)) }
    private fun chips(menu: PlayerMenu) = (0 until menu.chipRow.childCount).map { label(menu.chipRow.getChildAt(it)) }
    /**
     * single fails the test unless exactly one chip is selected.
     */
    private fun checkedChip(menu: PlayerMenu) =
        (0 until menu.chipRow.childCount).map { menu.chipRow.getChildAt(it) }.single { it.isSelected }.let { label(it) }

    /**
     * A remote key as the window system delivers it: through the view root of the focused window,
     * which moves the focus for arrows that no view handles.
     */
    private fun remote(activity: PlayerActivity, key: Int) {
        layout(activity)
        // The view root is reached by reflection and told that its window has focus before the
        // keys go in.
        val root = ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView, "getViewRootImpl")
        Shadow.extract<ShadowViewRootImpl>(root).callWindowFocusChanged(true)
        // A down and an up make one press, and each goes through dispatchInputEvent as a real key
        // would.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            ReflectionHelpers.callInstanceMethod<Any>(root, "dispatchInputEvent",
                ClassParameter.from(InputEvent::class.java, KeyEvent(action, key)))
        }
        // A short idle lets work posted by the key run before the caller checks the result.
        idleUntil(100)
    }

    /** MENU, LEFT/RIGHT to [button], DOWN into its choices. */
    private fun openChips(activity: PlayerActivity, button: String): PlayerMenu {
        val menu = shell(activity).menuOverlay
        // MENU is pressed only when the menu is closed, so a second call, as choose makes right
        // after openChips in menuRatioChipIsKeptForThePlayer, finds the menu already open.
        if (!menu.isVisible()) press(activity, KeyEvent.KEYCODE_MENU)
        val b = buttons(menu).indexOf(button)
        // The list of buttons goes into the message, so a missing label shows what the menu did
        // offer.
        assertTrue(buttons(menu).toString(), b >= 0)
        // Focus moves one button at a time toward b; from 0 to 2, for example, RIGHT is sent
        // twice. The loop ends only when focusedButton equals b.
        while (menu.focusedButton != b) press(activity, if (menu.focusedButton < b) KeyEvent.KEYCODE_DPAD_RIGHT else KeyEvent.KEYCODE_DPAD_LEFT)
        // DOWN moves the focus from the button row into that button's chip row.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        return menu
    }

    /** The menu's [button], then LEFT/RIGHT to [chip], OK. */
    private fun choose(activity: PlayerActivity, button: String, chip: String) {
        val menu = openChips(activity, button)
        val c = chips(menu).indexOf(chip)
        assertTrue(chips(menu).toString(), c >= 0)
        // Focus walks the chip row the same way until focusedChip equals c.
        while (menu.focusedChip != c) press(activity, if (menu.focusedChip < c) KeyEvent.KEYCODE_DPAD_RIGHT else KeyEvent.KEYCODE_DPAD_LEFT)
        // CENTER is the remote's OK key and picks the focused chip.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
    }

    @Test fun vodPlaysTheTestCardInTheYogurtShell() {
        val activity = startPlayer("VOD", "m1001")
        assertTrue(activity.shell is PlayerOverlay)
        // State 3 is Media3's STATE_READY.
        idleUntil(5000) { player(activity).playbackState == 3 }
        assertEquals(3, player(activity).playbackState)
        assertNull(player(activity).playerError)
        assertFalse(shown(activity).toString(), shell(activity).errorOverlay.isVisible())
    }

    @Test fun liveChannelShowsItsBannerWithTheProgramOnAir() {
        val activity = startPlayer("LIVE", "c101")
        // The wait lasts until the programme title shows; the banner is then read from its own
        // root for the channel number, the name and the programme.
        idleUntil(3000) { "午间剧场" in shown(activity) }
        val banner = texts(shell(activity).liveInfo.root)
        assertTrue(banner.toString(), banner.containsAll(listOf("1", "综合频道", "午间剧场")))
    }

    @Test fun okOpensTheChannelPanelAndTheChosenChannelPlays() {
        val activity = startPlayer("LIVE", "c101")
        val before = tag(activity)
        // On a live channel, OK opens the channel panel with its group and channel columns.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val panel = shell(activity).liveOverlay
        idleUntil(3000) { "新闻频道" in texts(panel.rootView) }
        assertTrue(texts(panel.rootView).toString(), texts(panel.rootView).containsAll(listOf("央视", "地方", "综合频道", "新闻频道")))
        // DOWN goes through the view root, so the focus moves from the current channel row to the
        // next one, c102, and OK then plays it.
        remote(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        remote(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        // The wait is on a new media item rather than on the channel id, so the panel and tag
        // checks come after the switch.
        idleUntil(5000) { tag(activity) != before }
        assertFalse(panel.isVisible())
        assertEquals("c102", activity.channelContext()!!.currentChannelId)
        assertNotEquals(before, tag(activity))
    }

    @Test fun channelPanelListsTheProgramsOfACatchUpChannel() {
        val activity = startPlayer("LIVE", "c201")
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val panel = shell(activity).liveOverlay
        idleUntil(5000) { "城市生活" in shown(activity) }
        // A catch-up channel fills the programme column, so the column becomes visible.
        assertEquals(View.VISIBLE, panel.epgColumn.visibility)
        assertTrue(texts(panel.epgList).toString(), "城市生活" in texts(panel.epgList))
    }

    @Test fun twoQuickZapStepsShowTheDialAndPlayTheChannelTwoOn() {
        val activity = startPlayer("LIVE", "c101")
        val before = tag(activity)
        // The first DOWN shows the zap dial with the neighbouring channels; a second DOWN while
        // the dial shows takes one more step, from c101 through c102 to c201.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        val dial = shell(activity).zapOverlay.channelRepo
        assertTrue(dial.isVisible())
        assertTrue(texts(dial.overlayView).toString(), texts(dial.overlayView).containsAll(listOf("综合频道", "新闻频道", "都市频道")))
        // 200 ms between the presses keeps both presses within one zap.
        idleUntil(200)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        idleUntil(5000) { tag(activity) != before }
        assertEquals("c201", activity.channelContext()!!.currentChannelId)
        assertNotEquals(before, tag(activity))
    }

    @Test fun backWhileTheZapDialShowsCancelsTheStep() {
        val activity = startPlayer("LIVE", "c101")
        val before = tag(activity)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        // BACK while the dial shows cancels the step; the 5 s idle that follows shows that no
        // switch comes later either.
        press(activity, KeyEvent.KEYCODE_BACK)
        assertFalse(shell(activity).zapOverlay.channelRepo.isVisible())
        idleUntil(5000)
        assertEquals("c101", activity.channelContext()!!.currentChannelId)
        assertEquals(before, tag(activity))
    }

    @Test fun digitsTuneTheChannelWithThatNumber() {
        val activity = startPlayer("LIVE", "c101")
        // The digits 2 and 1 make 21; the dial names 都市频道 at once and then tunes c201.
        press(activity, KeyEvent.KEYCODE_2)
        press(activity, KeyEvent.KEYCODE_1)
        assertTrue(shown(activity).toString(), shown(activity).any { it.contains("都市频道") })
        idleUntil(5000) { activity.channelContext()!!.currentChannelId == "c201" }
        assertEquals("c201", activity.channelContext()!!.currentChannelId)
    }

    @Test fun menuSpeedChipSetsTheMedia3Speed() {
        val activity = startPlayer("VOD", "m1001")
        // A fresh player runs at normal speed, so the later 1.5 can come only from the chip.
        assertEquals(1.0f, player(activity).playbackParameters.speed)
        choose(activity, "倍速", "1.5x")
        idleUntil(3000) { player(activity).playbackParameters.speed == 1.5f }
        assertEquals(1.5f, player(activity).playbackParameters.speed)
    }

    @Test fun menuAudioChipSelectsThatTrackInMedia3() {
        // A card with two audio tracks (chi, eng): the menu offers 音轨 only with two or more.
        val url = javaClass.getResource("/yg-tracks.mp4")!!.toString()
        val activity = startPlayer("VOD", "m1001") { putExtra("params", JSONObject().put("playback_url", url).toString()) }
        // Both audio tracks must be known before the menu is opened, since 音轨 appears only with
        // two or more.
        idleUntil(5000) { activity.viewState?.tracks?.size == 2 }
        choose(activity, "音轨", "英语 单声道")
        // Type 1 is Media3's audio track type; the first format of each selected audio group gives
        // its language.
        fun selectedAudio() = player(activity).currentTracks.groups.filter { it.type == 1 && it.isSelected }.map { it.getTrackFormat(0).language }
        idleUntil(3000) { selectedAudio() == listOf("en") }
        assertEquals(listOf("en"), selectedAudio())
        // The chip stays checked after the choice, so the menu and the player agree.
        assertEquals("英语 单声道", checkedChip(shell(activity).menuOverlay))
    }

    @Test fun menuRatioChipIsKeptForThePlayer() {
        val activity = startPlayer("VOD", "m1001")
        // 适应 is the ratio checked before any choice.
        assertEquals("适应", checkedChip(openChips(activity, "比例")))
        choose(activity, "比例", "16:9")
        // BACK closes the menu, so reopening it reads the ratio back from the player rather than
        // from the open menu.
        press(activity, KeyEvent.KEYCODE_BACK)
        assertFalse(shell(activity).menuOverlay.isVisible())
        // Reopened, the menu shows the picture the player keeps.
        assertEquals("16:9", checkedChip(openChips(activity, "比例")))
    }

    @Test fun menuEpisodeChipPlaysThatEpisode() {
        // The first episode asked for by id: no watch history of earlier tests picks another.
        val activity = startPlayer("VOD", "s2001") { putExtra("params", "{\"episode_id\":\"s2001-1\"}") }
        // Episode s2001-1 is index 0, and choosing 第3集 makes it index 2.
        assertEquals(0, activity.episodeIndex)
        val before = tag(activity)
        choose(activity, "选集", "第3集")
        assertEquals(2, activity.episodeIndex)
        idleUntil(5000) { tag(activity) != before }
        assertNotEquals(before, tag(activity))
    }

    @Test fun menuPlayerChipKeepsTheKernelChoice() {
        val activity = startPlayer("VOD", "m1001")
        choose(activity, "播放器", "Media3")
        // The kernel choice is written to the player_kernel preferences under kernel_choice as
        // media3.
        assertEquals("media3", activity.getSharedPreferences("player_kernel", 0).getString("kernel_choice", null))
        assertEquals("Media3", checkedChip(shell(activity).menuOverlay))
    }

    @Test fun menuZapStyleDirectZapsWithTheBadge() {
        val activity = startPlayer("LIVE", "c101")
        choose(activity, "换台样式", "直接换台")
        // BACK closes the menu so that the DOWN that follows reaches the player as a zap.
        press(activity, KeyEvent.KEYCODE_BACK)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        val badge = shell(activity).zapBadge
        assertTrue(badge.isVisible())
        // The badge alone shows the next channel, number 2, 新闻频道, while the dial stays hidden.
        assertEquals(listOf("2", "新闻频道"), texts(badge.root))
        assertFalse(shell(activity).zapOverlay.channelRepo.isVisible())
    }

    @Test fun errorCardRetryPlaysOnceTheSourceIsBack() {
        // A fresh path under the temp directory with no file behind it yet, so the first play
        // fails; nanoTime keeps separate runs apart.
        val file = File(System.getProperty("java.io.tmpdir"), "yg-retry-" + System.nanoTime() + ".mp4")
        try {
            val activity = startPlayer("VOD", "m1001") { putExtra("params", JSONObject().put("playback_url", file.toURI().toString()).toString()) }
            val card = shell(activity).errorOverlay
            idleUntil(5000) { card.isVisible() }
            assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("播放中断，无法恢复", "重试", "退出")))
            // Copying the two-track card to that path makes the same URL playable before 重试 is
            // clicked.
            javaClass.getResourceAsStream("/yg-tracks.mp4")!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            dev.melsavia.tv.clickableWith(activity.window.decorView, "重试")!!.performClick()
            idleUntil(5000) { player(activity).playbackState == 3 }
            assertEquals(3, player(activity).playbackState)
            assertFalse(card.isVisible())
        } finally {
            // The file is deleted in finally, so a failed assertion leaves nothing behind.
            file.delete()
        }
    }

    @Test fun menuPlayModeStopEndsTheEpisodeWithTheFinishedCard() {
        // Two more episodes follow: by default the end plays the next one (auto-continue).
        val activity = startPlayer("VOD", "s2001") { putExtra("params", "{\"episode_id\":\"s2001-1\"}") }
        choose(activity, "播放模式", "播完停止")
        press(activity, KeyEvent.KEYCODE_BACK)
        // The wait is long enough for the short episode to reach its end.
        idleUntil(8000) { shell(activity).finishedOverlay.isShowing() }
        assertTrue(shell(activity).finishedOverlay.isShowing())
        // Still index 0: with 播完停止 the end shows the card and starts no next episode.
        assertEquals(0, activity.episodeIndex)
    }

    @Test fun vodEndShowsTheFinishedCardAndReplayPlaysAgain() {
        val activity = startPlayer("VOD", "m1001")
        val card = shell(activity).finishedOverlay
        idleUntil(8000) { card.isShowing() }
        assertTrue(shown(activity).toString(), shown(activity).containsAll(listOf("山河之间", "重播", "退出")))
        dev.melsavia.tv.clickableWith(activity.window.decorView, "重播")!!.performClick()
        // Replay is confirmed through the core's lifecycle reaching PLAYING, not through the
        // Media3 state.
        idleUntil(5000) { activity.viewState!!.lifecycle == uniffi.sylerix_player.Lifecycle.PLAYING }
        assertEquals(uniffi.sylerix_player.Lifecycle.PLAYING, activity.viewState!!.lifecycle)
        assertFalse(card.isShowing())
    }

    @Test fun menuClockChipShowsTheClock() {
        val activity = startPlayer("LIVE", "c101")
        val clock = shell(activity).clockView
        // The clock is hidden until it is switched on in the menu.
        assertEquals(View.GONE, clock.visibility)
        choose(activity, "时间", "开")
        idleUntil(3000) { clock.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, clock.visibility)
        // The clock text must be two digits, a colon and two digits, such as 09:05.
        assertTrue(clock.text.toString(), Regex("\\d\\d:\\d\\d").matches(clock.text))
    }

    @Test fun menuReverseKeysMakeDownZapToThePreviousChannel() {
        val activity = startPlayer("LIVE", "c101")
        choose(activity, "换台反向", "开")
        press(activity, KeyEvent.KEYCODE_BACK)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        // Before the first channel comes the last one.
        idleUntil(5000) { activity.channelContext()!!.currentChannelId == "c202" }
        assertEquals("c202", activity.channelContext()!!.currentChannelId)
    }

    @Test fun menuFavoriteChipPutsTheChannelInTheFavouritesGroup() {
        // The core is fetched outside the try, so finally can clear the favourite even when an
        // assertion fails.
        val core = app.sylerix.Core.instance.getCore()
        try {
            val activity = startPlayer("LIVE", "c101")
            choose(activity, "收藏", "开")
            assertEquals("已收藏频道", ShadowToast.getTextOfLatestToast())
            // The toast comes at once, but the core's favourite flag is set later, so it is waited
            // for.
            idleUntil(3000) { core.isFavorite("c101") }
            assertTrue(core.isFavorite("c101"))
            press(activity, KeyEvent.KEYCODE_BACK)
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            val panel = shell(activity).liveOverlay
            idleUntil(3000) { "综合频道" in texts(panel.rootView) }
            // The favourites group 收藏 comes before 央视 and 地方.
            assertEquals(listOf("收藏", "央视", "地方"), texts(panel.groupList))
        } finally {
            // Clearing the favourite keeps the 收藏 group out of later tests' panels.
            core.setFavorite("c101", "", "", false)
        }
    }

    @Test fun leftSeeksBackAndShowsTheProgressBar() {
        val activity = startPlayer("VOD", "m1001")
        // At least 300 ms are played first, so a seek back has room; the check needs a drop of
        // more than 150 ms.
        idleUntil(5000) { player(activity).currentPosition >= 300 }
        val before = player(activity).currentPosition
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue("${player(activity).currentPosition} < $before", player(activity).currentPosition < before - 150)
        val bar = shell(activity).progressViews.root
        assertEquals(View.VISIBLE, bar.visibility)
        assertTrue(texts(bar).toString(), texts(bar).containsAll(listOf("0:00", "0:02")))
    }

    @Test fun catchUpShowsTheDateAndProgrammeColumnsAndPlaysTheChosenProgramme() {
        // As the home's catch-up card opens it: the channel's latest programme that has ended.
        val activity = startPlayer("CATCHUP", "c201")
        // The wait lasts until the core reports program continuity, which makes the panel show
        // date and programme columns.
        idleUntil(5000) { activity.viewState?.capabilities?.continuityKind == ContinuityKind.PROGRAM }
        assertEquals(ContinuityKind.PROGRAM, activity.viewState!!.capabilities.continuityKind)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val panel = shell(activity).liveOverlay
        // Each check lays the window out again, so the date list is read as it now stands.
        idleUntil(5000) { layout(activity); texts(panel.dateList).containsAll(listOf("昨天", "今天")) }
        assertTrue(texts(panel.dateList).toString(), texts(panel.dateList).containsAll(listOf("昨天", "今天", "明天")))
        // A channel without catch-up plays no programme.
        remote(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        remote(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        // The toast shows the second channel was refused.
        assertEquals("该频道不支持回看", ShadowToast.getTextOfLatestToast())
        remote(activity, KeyEvent.KEYCODE_DPAD_UP)
        // The date column on the playing programme's day (yesterday), the day before, its programme.
        remote(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        // The selected date child is 昨天, the day of the programme playing now.
        assertEquals("昨天", texts(panel.dateList.getChildAt(panel.selectedDateIndex))[0])
        assertTrue(texts(panel.epgList).toString(), "都市晚报" in texts(panel.epgList))
        remote(activity, KeyEvent.KEYCODE_DPAD_UP)
        remote(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(texts(panel.epgList).toString(), "都市往事" in texts(panel.epgList))
        val before = tag(activity)
        // single fails the test unless exactly one programme in the core's EPG for c201 has this
        // title.
        val chosen = app.sylerix.Core.instance.getCore().getEpg("c201").single { it.title == "都市往事" }
        remote(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil(5000) { tag(activity) != before }
        assertFalse(panel.isVisible())
        // The DVR window is in milliseconds: start and end seconds are each multiplied by 1000, so
        // a start of 3600 s becomes 3,600,000 ms.
        assertEquals(app.sylerix.data.DvrWindow(chosen.startSec * 1000, chosen.endSec * 1000), activity.currentDvrWindow())
        assertEquals("都市往事", activity.viewState!!.programTitle)
    }
}

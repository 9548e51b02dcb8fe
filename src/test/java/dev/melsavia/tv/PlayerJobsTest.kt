/*
 * Drives the classic player shell with remote keys and clicks, from a PlayerActivity that
 * startPlayer opens on a data channel or film. Each test starts its own activity and casts its
 * shell to PlayerUiController, which reaches the IPTV panel through optionsController.extra. Panel
 * lists, programme data and Media3 state arrive asynchronously, so each check waits with idleUntil
 * before it asserts. The catch-up tests follow one programme: it is chosen in the panel, played
 * with a DVR window and a ranged stream URL, and when the recording ends the panel returns in date
 * mode; a live channel then zaps again.
 */
package dev.melsavia.tv

import android.view.KeyEvent
import android.view.View
import app.channel.PlayerUiController
import app.guide.IptvPanelView
import app.sylerix.Core
import app.sylerix.data.DvrWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import uniffi.sylerix_player.ContinuityKind

/** Player jobs of the classic shell, driven by remote keys as a user does. */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    @Test fun okOnALiveChannelOpensTheChannelPanelWithTheDataChannels() {
        val activity = startPlayer("LIVE", "c101")
        val shell = activity.shell as PlayerUiController
        // press sends a key down and up, then runs 100 ms of main-looper work.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        // The cast throws if OK opened something other than the IPTV panel.
        val panel = shell.optionsController.extra as IptvPanelView
        idleUntil(5000) { texts(panel).containsAll(listOf("综合频道", "新闻频道")) }
        assertEquals(View.VISIBLE, panel.visibility)
        // Groups of the data file, and the playing channel's group listed with its channels.
        assertTrue(texts(panel).toString(), texts(panel).containsAll(listOf("央视", "地方", "综合频道", "新闻频道")))
    }

    @Test fun menuSpeedOptionSetsTheMedia3Speed() {
        val activity = startPlayer("VOD", "m1001")
        val player = activity.playbackService!!.playerController!!.player!!
        // The speed starts at 1.0 before the menu changes it.
        assertEquals(1.0f, player.playbackParameters.speed)
        press(activity, KeyEvent.KEYCODE_MENU)
        // clickableWith finds the "1.5x" label and climbs to its nearest clickable parent.
        clickableWith(activity.window.decorView, "1.5x")!!.performClick()
        idleUntil(3000) { player.playbackParameters.speed == 1.5f }
        assertEquals(1.5f, player.playbackParameters.speed)
    }

    @Test fun zapShowsTheNewChannelsNameOnScreen() {
        val activity = startPlayer("LIVE", "c101")
        assertTrue(texts(activity.window.decorView).toString(), "新闻频道" !in texts(activity.window.decorView))
        // From c101, DPAD_DOWN zaps to the next channel, 新闻频道, and its name then appears on
        // screen.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        idleUntil(3000) { "新闻频道" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).toString(), "新闻频道" in texts(activity.window.decorView))
    }

    @Test fun pastProgrammeChosenInThePanelPlaysAsCatchUpAndALiveChannelZapsAgain() {
        val activity = startPlayer("LIVE", "c201")
        val shell = activity.shell as PlayerUiController
        // Reads the continuity kind afresh on each call, and gives null while the activity has no
        // view state.
        fun continuity() = activity.viewState?.capabilities?.continuityKind
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val panel = shell.optionsController.extra as IptvPanelView
        // Laying out inside the wait lets the programme list bind rows, so the past programme
        // becomes clickable.
        idleUntil(5000) { layout(activity); clickableWith(panel.epgRecyclerView, "都市晚报") != null }
        // Yesterday's programme of the data file, at this hour.
        val past = Core.instance.getCore().getEpg("c201").single { it.title == "都市晚报" }
        clickableWith(panel.epgRecyclerView, "都市晚报")!!.performClick()
        idleUntil(5000) { continuity() == ContinuityKind.PROGRAM }
        assertEquals(ContinuityKind.PROGRAM, continuity())
        // The window holds the programme's bounds in milliseconds: startSec 1000 becomes 1000000
        // ms.
        assertEquals(DvrWindow(past.startSec * 1000, past.endSec * 1000), activity.currentDvrWindow())
        // The channel's catch-up scheme (shift) asks its stream for the programme's range.
        val player = activity.playbackService!!.playerController!!.player!!
        idleUntil(3000) { player.currentMediaItem!!.localConfiguration!!.uri.query != null }
        // The shift scheme fills the range into the stream's query: startSec 100 and endSec 102
        // give "utc=100&lutc=102".
        assertEquals("utc=${past.startSec}&lutc=${past.endSec}", player.currentMediaItem!!.localConfiguration!!.uri.query)
        // The 2 s recording ends: the end toast, and the panel in date mode on the programme's day.
        idleUntil(8000) { layout(activity); panel.isShown && "▶ 都市晚报" in texts(panel.epgRecyclerView) }
        assertEquals("下一节目未录制", ShadowToast.getTextOfLatestToast())
        assertTrue(panel.catchupMode)
        assertTrue(texts(panel.dateListView).toString(), texts(panel.dateListView).containsAll(listOf("昨天", "今天")))
        assertEquals("昨天", panel.dateEntries[panel.selectedDateIndex].label)
        assertTrue(texts(panel).toString(), "选择日期查看节目单" in texts(panel))
        // Clicking a live channel ends catch-up: continuity turns to ZAP, the channel becomes c202
        // and the DVR window is cleared.
        clickableWith(panel, "少儿频道")!!.performClick()
        idleUntil(5000) { continuity() == ContinuityKind.ZAP }
        assertEquals(ContinuityKind.ZAP, continuity())
        assertEquals("c202", activity.channelContext()!!.currentChannelId)
        assertNull(activity.currentDvrWindow())
    }

    @Test fun menuDuringCatchUpThenRightReachesTheProgrammesOfItsDay() {
        val activity = startPlayer("CATCHUP", "c201")
        val shell = activity.shell as PlayerUiController
        press(activity, KeyEvent.KEYCODE_MENU)
        val panel = shell.optionsController.extra as IptvPanelView
        // MENU during catch-up opens the panel in catch-up mode, with ▶ marking the programme now
        // playing.
        idleUntil(8000) { layout(activity); "▶ 都市晚报" in texts(panel.epgRecyclerView) }
        assertTrue(panel.catchupMode)
        // From the channel list to the programme's day, then to that day's programmes.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        // The first RIGHT moves focus from the channel list to the date list, where the
        // programme's day, 昨天, is selected.
        assertTrue(panel.dateListView.hasFocus())
        assertEquals("昨天", panel.dateEntries[panel.selectedDateIndex].label)
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        // The second RIGHT moves focus into that day's programme list; the layout inside the wait
        // lets its rows take focus.
        idleUntil(3000) { layout(activity); panel.epgRecyclerView.hasFocus() }
        assertTrue(panel.epgRecyclerView.hasFocus())
    }
}

package dev.melsavia.tv

import android.view.KeyEvent
import android.view.View
import app.channel.PlayerUiController
import app.guide.IptvPanelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Player jobs of the classic shell, driven by remote keys as a user does. */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    @Test fun okOnALiveChannelOpensTheChannelPanelWithTheDataChannels() {
        val activity = startPlayer("LIVE", "c101")
        val shell = activity.shell as PlayerUiController
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val panel = shell.optionsController.extra as IptvPanelView
        idleUntil(5000) { texts(panel).containsAll(listOf("综合频道", "新闻频道")) }
        assertEquals(View.VISIBLE, panel.visibility)
        // Groups of the data file, and the playing channel's group listed with its channels.
        assertTrue(texts(panel).toString(), texts(panel).containsAll(listOf("央视", "地方", "综合频道", "新闻频道")))
    }

    @Test fun menuSpeedOptionSetsTheMedia3Speed() {
        val activity = startPlayer("VOD", "m1001")
        val player = activity.playbackService!!.playerController!!.player!!
        assertEquals(1.0f, player.playbackParameters.speed)
        press(activity, KeyEvent.KEYCODE_MENU)
        clickableWith(activity.window.decorView, "1.5x")!!.performClick()
        idleUntil(3000) { player.playbackParameters.speed == 1.5f }
        assertEquals(1.5f, player.playbackParameters.speed)
    }

    @Test fun zapShowsTheNewChannelsNameOnScreen() {
        val activity = startPlayer("LIVE", "c101")
        assertTrue(texts(activity.window.decorView).toString(), "新闻频道" !in texts(activity.window.decorView))
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        idleUntil(3000) { "新闻频道" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).toString(), "新闻频道" in texts(activity.window.decorView))
    }
}

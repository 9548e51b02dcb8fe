/*
 * Robolectric tests that start PlayerActivity with a content type and an id. They then read the
 * Media3 player that the activity's playback service holds through its controller. Results come
 * from the current media item, the player position, the core's watch history and the fields the
 * service clears when it is released.
 */
package dev.melsavia.tv

import android.view.KeyEvent
import app.sylerix.Core
import app.sylerix.data.HistoryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player: an intent opens content through the core, whose engine commands reach Media3. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * A null service, controller or player makes the whole chain null, so callers use !! to fail
     * at once if the chain is not built yet.
     */
    private fun media3Item(activity: PlayerActivity) = activity.playbackService?.playerController?.player?.currentMediaItem

    @Test fun vodIntentOpensTheTestCardInMedia3() {
        val activity = startPlayer("VOD", "m1001")
        val uri = media3Item(activity)!!.localConfiguration!!.uri.toString()
        assertTrue(uri, uri.startsWith("file:") && uri.endsWith("/stubs/testcard.mp4"))
    }

    @Test fun liveZapChangesTheChannel() {
        val activity = startPlayer("LIVE", "c101")
        assertEquals("c101", activity.channelContext()!!.currentChannelId)
        // Only the tag is compared, because the test needs a different item to have replaced the
        // first one, not any particular uri.
        val before = media3Item(activity)!!.localConfiguration!!.tag
        // DOWN and UP are both sent, so the zap sees a full key press; DPAD_DOWN moves from c101
        // to c102, as asserted below.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        idleUntil(15000) { media3Item(activity)!!.localConfiguration!!.tag != before }
        assertEquals("c102", activity.channelContext()!!.currentChannelId)
        assertNotEquals(before, media3Item(activity)!!.localConfiguration!!.tag)
    }

    @Test fun aFilmStartedAgainBeginsAtItsResumePosition() {
        val first = startPlayer("VOD", "m1001")
        // Waiting until at least 800 ms have played gives the history a nonzero position to record
        // when the player is left.
        idleUntil(5000) { first.playbackService!!.playerController!!.player!!.currentPosition >= 800 }
        // Leaving records where it stopped; its film card starts it again from there.
        playerLifecycle.pause().stop().destroy()
        // The first watch history entry is taken to be the film just left; the resume > 0 check
        // below proves that a position was stored.
        val resume = (Core.instance.getCore().getWatchHistory().first() as HistoryItem).progressMs
        val again = startPlayer("VOD", "m1001")
        val at = again.playbackService!!.playerController!!.player!!.currentPosition
        assertTrue("$at < $resume", resume > 0 && at >= resume)
    }

    @Test fun leavingThePlayerFinishesItAndTheServiceReleasesTheEngine() {
        val activity = startPlayer("VOD", "m1001")
        val service = activity.playbackService!!
        assertNotNull(service.player)
        // Leaving the screen (HOME, another app) stops it: there is no background playback.
        playerLifecycle.pause().stop()
        // Pause and stop alone already mark the activity as finishing, before any destroy.
        assertTrue(activity.isFinishing)
        playerLifecycle.destroy()
        // After destroy the service has let go of both the player and the controller's engine.
        assertNull(service.player)
        assertNull(service.playerController.engine)
    }
}

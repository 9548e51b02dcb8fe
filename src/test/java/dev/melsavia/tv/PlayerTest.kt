package dev.melsavia.tv

import android.content.ComponentName
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.KeyEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The player: an intent opens content through the core, whose engine commands reach Media3. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private fun idle(ms: Long) {
        var left = ms
        while (left > 0) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); left -= 50
        }
    }

    /** Starts PlayerActivity with [intent]; the system's part (service binding, surface) as Android does it. */
    private fun start(kind: String, id: String): PlayerActivity {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        val bind = Intent(app, PlaybackService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, PlaybackService::class.java), service.onBind(bind))
        val intent = Intent(app, PlayerActivity::class.java).putExtra("kind", kind).putExtra("content_id", id)
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        // Robolectric's SurfaceView holder has no Surface; the window system's part is played by a real one.
        val fake = shadowOf(activity.surfaceView).fakeSurfaceHolder
        val holder = object : SurfaceHolder by fake { override fun getSurface() = Surface(SurfaceTexture(0)) }
        activity.surfaceView = object : SurfaceView(activity) { override fun getHolder() = holder }
        fake.callbacks.forEach { it.surfaceCreated(holder) }
        idle(3000)
        return activity
    }

    private fun media3Item(activity: PlayerActivity) = activity.playbackService!!.playerController.player!!.currentMediaItem!!

    @Test fun vodIntentOpensTheTestCardInMedia3() {
        val activity = start("VOD", "m1001")
        val uri = media3Item(activity).localConfiguration!!.uri.toString()
        assertTrue(uri, uri.startsWith("file:") && uri.endsWith("/stubs/testcard.mp4"))
    }

    @Test fun liveZapChangesTheChannel() {
        val activity = start("LIVE", "c101")
        assertEquals("c101", activity.channelContext()!!.currentChannelId)
        val before = media3Item(activity).localConfiguration!!.tag
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        idle(3000)
        assertEquals("c102", activity.channelContext()!!.currentChannelId)
        assertNotEquals(before, media3Item(activity).localConfiguration!!.tag)
    }
}

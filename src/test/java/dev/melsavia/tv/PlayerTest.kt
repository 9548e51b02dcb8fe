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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uniffi.sylerix_ffi.PlayerListenerVTable
import uniffi.sylerix_ffi.UniffiLib
import java.util.concurrent.TimeUnit

/** The player: an intent opens content through the core, whose engine commands reach Media3. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private fun idleUntil(ms: Long, done: () -> Boolean) {
        var left = ms
        while (left > 0 && !done()) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); left -= 50
        }
    }

    /**
     * Robolectric runs test classes in several class loaders over the one native core, which sends
     * player callbacks to the loader that registered them last: this one registers its own.
     */
    @Before fun ownPlayerCallbacks() {
        UniffiLib.uniffi_sylerix_ffi_fn_init_callback_vtable_playerlistener(PlayerListenerVTable.PLAYER_LISTENER_VTABLE)
    }

    /** Starts PlayerActivity with its intent; the system's part (service binding, surface) as Android does it. */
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
        idleUntil(15000) { media3Item(activity) != null }
        return activity
    }

    private fun media3Item(activity: PlayerActivity) = activity.playbackService?.playerController?.player?.currentMediaItem

    @Test fun vodIntentOpensTheTestCardInMedia3() {
        val activity = start("VOD", "m1001")
        val uri = media3Item(activity)!!.localConfiguration!!.uri.toString()
        assertTrue(uri, uri.startsWith("file:") && uri.endsWith("/stubs/testcard.mp4"))
    }

    @Test fun liveZapChangesTheChannel() {
        val activity = start("LIVE", "c101")
        assertEquals("c101", activity.channelContext()!!.currentChannelId)
        val before = media3Item(activity)!!.localConfiguration!!.tag
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        idleUntil(15000) { media3Item(activity)!!.localConfiguration!!.tag != before }
        assertEquals("c102", activity.channelContext()!!.currentChannelId)
        assertNotEquals(before, media3Item(activity)!!.localConfiguration!!.tag)
    }
}

package dev.melsavia.tv

import android.content.ComponentName
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.KeyEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.channel.PlayerUiController
import app.guide.IptvPanelView
import org.junit.Assert.assertEquals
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

/** Player jobs of the classic shell, driven by remote keys as a user does. */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    private fun idleUntil(ms: Long, done: () -> Boolean) {
        var left = ms
        while (left > 0 && !done()) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); left -= 50
        }
    }

    @Before fun ownPlayerCallbacks() {
        UniffiLib.uniffi_sylerix_ffi_fn_init_callback_vtable_playerlistener(PlayerListenerVTable.PLAYER_LISTENER_VTABLE)
    }

    private fun start(kind: String, id: String): PlayerActivity {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        val bind = Intent(app, PlaybackService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, PlaybackService::class.java), service.onBind(bind))
        val intent = Intent(app, PlayerActivity::class.java).putExtra("kind", kind).putExtra("content_id", id)
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        val fake = shadowOf(activity.surfaceView).fakeSurfaceHolder
        val holder = object : SurfaceHolder by fake { override fun getSurface() = Surface(SurfaceTexture(0)) }
        activity.surfaceView = object : SurfaceView(activity) { override fun getHolder() = holder }
        fake.callbacks.forEach { it.surfaceCreated(holder) }
        idleUntil(15000) { activity.playbackService?.playerController?.player?.currentMediaItem != null }
        return activity
    }

    private fun press(activity: PlayerActivity, key: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    }

    private fun texts(v: View?, out: MutableList<String> = mutableListOf()): List<String> {
        if (v == null || v.visibility != View.VISIBLE) return out
        if (v is TextView) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    @Test fun okOnALiveChannelOpensTheChannelPanelWithTheDataChannels() {
        val activity = start("LIVE", "c101")
        val shell = activity.shell as PlayerUiController
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val panel = shell.optionsController.extra as IptvPanelView
        idleUntil(5000) { texts(panel).containsAll(listOf("综合频道", "新闻频道")) }
        assertEquals(View.VISIBLE, panel.visibility)
        // Groups of the data file, and the playing channel's group listed with its channels.
        assertTrue(texts(panel).toString(), texts(panel).containsAll(listOf("央视", "地方", "综合频道", "新闻频道")))
    }

    private fun find(v: View?, text: String): View? {
        if (v == null || v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test fun menuSpeedOptionSetsTheMedia3Speed() {
        val activity = start("VOD", "m1001")
        val player = activity.playbackService!!.playerController!!.player!!
        assertEquals(1.0f, player.playbackParameters.speed)
        press(activity, KeyEvent.KEYCODE_MENU)
        var option: View = find(activity.window.decorView, "1.5x")!!
        while (!option.isClickable) option = option.parent as View
        option.performClick()
        idleUntil(3000) { player.playbackParameters.speed == 1.5f }
        assertEquals(1.5f, player.playbackParameters.speed)
    }

    @Test fun zapShowsTheNewChannelsNameOnScreen() {
        val activity = start("LIVE", "c101")
        assertTrue(texts(activity.window.decorView).toString(), "新闻频道" !in texts(activity.window.decorView))
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        idleUntil(3000) { "新闻频道" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).toString(), "新闻频道" in texts(activity.window.decorView))
    }
}

/*
 * Robolectric tests of the main activity's start around the boot. They cover the splash overlay
 * and its window callback, a saved splash video that fails, the passcode overlay switched on by a
 * shadowed resource flag, the yogurt restart tool's alarm, and the system voice key routed through
 * SystemVoiceKeyActivity. Tests either launch MainActivity with a leanback launcher intent so the
 * splash shows, or go through mainBehindTheGate. After input, the main looper is idled so that
 * posted work runs before the assertions. TenantRequiresPasscode answers true for the passcode
 * flag and reads every other boolean from the real resources.
 */
package dev.melsavia.tv

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Looper
import android.speech.RecognizerIntent
import android.util.TypedValue
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import app.search.VoiceOverlayView
import app.settings.YogurtHome
import app.splash.SplashView
import app.splash.SplashWindowCallback
import app.sylerix.BaseVoiceActivity
import com.mingming.tv.leanback.R
import dev.melsavia.tv.ui.search.SystemVoiceKeyActivity
import dev.melsavia.tv.ui.yogurt.home.YgTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The start's own jobs beside the boot: the splash and its skip key, the app passcode a tenant
 * build turns on, the yogurt tools' restart, and the system voice key handed to the live screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A key as the window delivers it: through the window's callback (the splash wraps it). */
    private fun key(main: MainActivity, code: Int) {
        // Keys go through window.callback rather than the activity, so the SplashWindowCallback
        // wrapped around it sees them first.
        main.window.callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        main.window.callback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(main: MainActivity): List<String> {
        layout(main)
        return texts(main.window.decorView)
    }

    // ---- splash ----

    @Test fun splashHoldsTheStartAndTheRightKeySkipsItAfterFiveSeconds() {
        // A MAIN intent with the leanback launcher category is the launch that shows the splash.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setClass(app, MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val splash = main.splashOverlay!!
        assertTrue(main.window.callback is SplashWindowCallback)
        // The countdown starts near ten seconds, so right after setup it reads 10s or 9s.
        assertTrue(shown(main).toString(), shown(main).any { it.matches(Regex("(10|9)s")) })
        // The boot ends at the lock gate meanwhile; the splash keeps it waiting.
        idleUntil(3000) { main.pendingAction != null }
        assertNotNull(main.pendingAction)
        assertNull(shadowOf(main).nextStartedActivity)
        // Before 5 s the right key is swallowed and the skip hint is hidden.
        key(main, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertFalse(splash.released)
        assertFalse(shown(main).contains(main.getString(R.string.splash_skip_hint)))
        // The skip delay is wall time.
        while (!splash.isSkippable) Thread.sleep(50)
        idleUntil(400)
        val texts = shown(main)
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.splash_skip_hint)))
        // Once skipping is allowed, the remaining count must read from 1s to 5s.
        assertTrue(texts.toString(), texts.any { it.matches(Regex("[1-5]s")) })
        key(main, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(splash.released)
        // The splash leaves its parent after a delay, so the test waits for that before checking
        // that the callback was restored.
        idleUntil(1000) { splash.parent == null }
        assertNull(splash.parent)
        assertNull(main.splashOverlay)
        assertFalse(main.window.callback is SplashWindowCallback)
        // The deferred lock gate runs once the splash is gone.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test fun savedSplashVideoPlaysInPlaceOfTheBrandAndAFailingOneFallsBack() {
        // The video a previous start saved; this one cannot be opened.
        val url = File("target/no-such-splash.mp4").absoluteFile.toURI().toString()
        app.getSharedPreferences("splash_cfg", Context.MODE_PRIVATE).edit().putString("video_url", url).commit()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setClass(app, MainActivity::class.java)
        // Only create() runs here, so the hierarchy listener is in place before start and resume
        // begin the video.
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).create()
        val main = controller.get()
        val splash = main.splashOverlay!!
        // The video's surface comes and goes within the splash; what showed meanwhile is noted.
        var videoShown = false
        var brandHiddenDuringVideo = false
        var videoGone = false
        splash.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { if (child is SurfaceView) videoShown = true }
            override fun onChildViewRemoved(parent: View, child: View) {
                // The brand view's visibility is sampled at the moment the surface is removed,
                // while the video was still the one showing.
                if (child is SurfaceView) { videoGone = true; brandHiddenDuringVideo = splash.adView.visibility == View.GONE }
            }
        })
        controller.start().postCreate(null).resume().visible()
        idleUntil(5000) { videoGone }
        assertTrue(videoShown)
        assertTrue(videoGone)
        assertTrue(brandHiddenDuringVideo)
        // The player's error brought the brand view back; the countdown goes on.
        assertEquals(View.VISIBLE, splash.adView.visibility)
        assertNull(splash.surfaceView)
        assertNull(splash.player)
        assertFalse(splash.released)
        // A seconds countdown still shows, so the failure fell back without ending the splash.
        assertTrue(shown(main).any { it.matches(Regex("\\d+s")) })
    }

    // ---- app passcode (tenant build flag tenant_require_app_passcode) ----

    private fun passcodeMain(): Pair<MainActivity, View> {
        // Each call builds a fresh main activity behind the gate and requires the overlay to be
        // visible; a second call sees the preferences the first one stored.
        val main = mainBehindTheGate()
        val overlay = main.findViewById<View>(R.id.appPasscodeOverlay)
        layout(main)
        assertEquals(View.VISIBLE, overlay.visibility)
        return main to overlay
    }

    private fun typeCode(main: MainActivity, overlay: View, code: String) {
        // Digit keycodes are consecutive, so KEYCODE_0 plus the digit's offset from '0' gives the
        // key; '7' becomes KEYCODE_0 + 7.
        for (c in code) press(main, KeyEvent.KEYCODE_0 + (c - '0'))
        // The entry is submitted with the overlay's "OK" button; the looper and layout then run so
        // the overlay's new texts can be read.
        clickableWith(overlay, "OK")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        layout(main)
    }

    /**
     * The shadow replaces Resources.getBoolean for this test only, switching the passcode flag on.
     */
    @Test @Config(shadows = [TenantRequiresPasscode::class])
    fun firstStartSetsThePasscodeEnteredTwiceThenTheHomeShows() {
        val (main, overlay) = passcodeMain()
        assertTrue(texts(overlay).containsAll(listOf(main.getString(R.string.passcode_title_setup),
            main.getString(R.string.passcode_sub_setup_first))))
        // Keys never reach the home behind it: BACK on an empty entry is swallowed.
        press(main, KeyEvent.KEYCODE_BACK)
        assertFalse(main.isFinishing)
        // A two-digit entry is refused with the input hint, and the two DEL presses clear it
        // before the full code is typed.
        typeCode(main, overlay, "12")
        assertTrue(texts(overlay).contains(main.getString(R.string.passcode_input_hint)))
        press(main, KeyEvent.KEYCODE_DEL); press(main, KeyEvent.KEYCODE_DEL)
        typeCode(main, overlay, "1234")
        assertTrue(texts(overlay).contains(main.getString(R.string.passcode_sub_setup_again)))
        // A different second entry reports the mismatch and sends setup back to the first entry.
        typeCode(main, overlay, "4321")
        assertTrue(texts(overlay).contains(main.getString(R.string.passcode_err_mismatch)))
        assertTrue(texts(overlay).contains(main.getString(R.string.passcode_sub_setup_first)))
        typeCode(main, overlay, "1234")
        typeCode(main, overlay, "1234")
        assertEquals(View.GONE, overlay.visibility)
        // Dismissing the overlay also leaves an OTA check pending.
        assertTrue(main.otaCheckPending)
        val prefs = main.getSharedPreferences("app_passcode", Context.MODE_PRIVATE)
        assertNotNull(prefs.getString("salt", null))
        // The code is kept as a salt plus a hash 64 characters long.
        assertEquals(64, prefs.getString("hash", null)!!.length)
        assertTrue(shown(main).containsAll(listOf("我的", "首页")))

        // Next start: the stored code is asked for; a wrong one is refused.
        val (again, overlay2) = passcodeMain()
        assertTrue(texts(overlay2).containsAll(listOf(again.getString(R.string.passcode_title_verify),
            again.getString(R.string.passcode_sub_verify))))
        typeCode(again, overlay2, "9999")
        assertTrue(texts(overlay2).contains(again.getString(R.string.passcode_err_wrong)))
        // A wrong code leaves the overlay up.
        assertEquals(View.VISIBLE, overlay2.visibility)
        typeCode(again, overlay2, "1234")
        assertEquals(View.GONE, overlay2.visibility)
    }

    // ---- restart (yogurt tools) ----

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun restartToolSchedulesTheLauncherAndClosesTheApp() {
        yogurtVariant()
        val main = mainBehindTheGate()
        val home = main.shell as YogurtHome
        // The toolbar never lists the restart tool (YogurtHome hides ordinal 8): enter at its click target.
        home.onToolClick(YgTool.RESTART)
        idleUntil(500)
        // The confirm button carries the restart tool's own string.
        val ok = clickableWith(main.window.decorView, main.getString(R.string.yg_tool_restart))!!
        ok.performClick()
        idleUntil(1000) { main.isFinishing }
        assertTrue(main.isFinishing)
        // The restart is an RTC alarm whose pending intent relaunches MainActivity.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC, alarm.type)
        val relaunch = shadowOf(alarm.operation).savedIntent
        assertEquals(MainActivity::class.java.name, relaunch.component!!.className)
        // Only the two task flags are masked, so any other flags on the relaunch intent do not
        // affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            relaunch.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    // ---- system voice key ----

    @Test fun systemVoiceKeyOpensVoiceSearchOnTheLiveHome() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = mainBehindTheGate()
        val search = Intent(RecognizerIntent.ACTION_WEB_SEARCH)
        // ACTION_WEB_SEARCH resolves to SystemVoiceKeyActivity, so that activity receives the
        // system voice key.
        assertEquals(SystemVoiceKeyActivity::class.java.name,
            app.packageManager.resolveActivity(search, 0)!!.activityInfo.name)
        val receiver = Robolectric.buildActivity(SystemVoiceKeyActivity::class.java, search).setup().get()
        // The receiver finishes at once after handing the key on to the live main screen.
        assertTrue(receiver.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        layout(main)
        val overlay = main.voiceOverlay!!.current as VoiceOverlayView
        assertTrue(overlay.isShown)
        assertTrue(texts(overlay).contains(main.getString(R.string.voice_listening)))
        // BACK closes the overlay again.
        press(main, KeyEvent.KEYCODE_BACK)
        // After BACK the overlay holder remains, but its current view is null.
        assertNull(main.voiceOverlay!!.current)
    }

    @Test fun systemVoiceKeyWaitsForAPausedScreenToResume() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("skip_splash", true)).setup()
        val main = controller.get()
        // Without the splash, the boot finishes the main activity on its way to the gate; the test
        // waits for that.
        idleUntil(10000) { main.isFinishing }
        // Behind the gate, as after a login; then another screen covers it.
        ReflectionHelpers.setField(main, "mFinished", false)
        controller.pause()
        Robolectric.buildActivity(SystemVoiceKeyActivity::class.java, Intent(RecognizerIntent.ACTION_WEB_SEARCH)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // While paused, the key is only noted in pendingVoiceKey and no overlay is built.
        assertTrue(main.pendingVoiceKey)
        assertNull(main.voiceOverlay)
        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
        // Resuming clears the flag and shows the listening overlay.
        assertFalse(main.pendingVoiceKey)
        layout(main)
        assertTrue(texts(main.voiceOverlay!!.current as View).contains(main.getString(R.string.voice_listening)))
        press(main, KeyEvent.KEYCODE_BACK)
    }

    @Test fun systemVoiceKeyIsSwallowedWhileTheSplashShows() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setClass(app, MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        Robolectric.buildActivity(SystemVoiceKeyActivity::class.java, Intent(RecognizerIntent.ACTION_WEB_SEARCH)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(main.voiceOverlay)
        // The key neither opens an overlay nor releases the splash.
        assertFalse(main.splashOverlay!!.released)
    }

    @Test fun systemVoiceKeyWithNoLiveScreenGoesToTheFirstOtherReceiver() {
        // Clearing BaseVoiceActivity.current leaves no live screen to receive the key.
        BaseVoiceActivity.current = null
        val pm = shadowOf(app.packageManager)
        // Two outside receivers are registered with priorities 0 and 5; the forward must go to the
        // higher one.
        for ((pkg, priority) in listOf("org.example.low" to 0, "org.example.high" to 5)) {
            val info = ActivityInfo().apply { packageName = pkg; name = "$pkg.Search" }
            pm.addOrUpdateActivity(info)
            pm.addIntentFilterForActivity(android.content.ComponentName(pkg, info.name),
                IntentFilter(RecognizerIntent.ACTION_WEB_SEARCH).apply { addCategory(Intent.CATEGORY_DEFAULT); this.priority = priority })
        }
        val search = Intent(RecognizerIntent.ACTION_WEB_SEARCH).putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
        val receiver = Robolectric.buildActivity(SystemVoiceKeyActivity::class.java, search).setup().get()
        val forwarded = shadowOf(receiver).nextStartedActivity!!
        assertEquals("org.example.high", forwarded.component!!.packageName)
        // The language extra reaches the forwarded intent unchanged.
        assertEquals("zh-CN", forwarded.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        assertTrue(forwarded.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(receiver.isFinishing)
    }
}

/** The tenant build flag that turns the app passcode on (the default build has it off). */
@Implements(Resources::class)
class TenantRequiresPasscode : ShadowResources() {
    /**
     * The Resources instance being shadowed, used to read every value other than the passcode
     * flag.
     */
    @RealObject private lateinit var real: Resources

    /**
     * Returns true for tenant_require_app_passcode; any other id is read through real.getValue
     * with references resolved, and its data counts as true when nonzero and false when 0.
     */
    @Implementation
    fun getBoolean(id: Int): Boolean {
        if (id == R.bool.tenant_require_app_passcode) return true
        val value = TypedValue()
        real.getValue(id, value, true)
        return value.data != 0
    }
}

/*
 * Drives the app from its leanback launcher intent to the first screen it opens, and saves a
 * picture of that screen. The test starts the resolved activity and advances the main looper with
 * idle while background work runs in real time. It then reads the activity that was started next,
 * starts it and renders its window with screenshot.
 */
package dev.melsavia.tv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.startup.InitializationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/** The README's start command: the launcher intent, the boot, and the screen it ends on, on a 1280x720 TV screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * Each step sleeps 20 ms of real time, so work on other threads can progress, and advances
     * simulated looper time by 50 ms. idle(30000) takes 600 steps, and idle(70) rounds up to two
     * steps, or 100 ms.
     */
    private fun idle(ms: Long) {
        var left = ms
        while (left > 0) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); left -= 50
        }
    }

    /**
     * The decor view is measured and laid out at exactly 1280x720 before drawing. Native graphics
     * mode makes the bitmap hold real pixels. The file goes under the screenshot.dir system
     * property, or target when that is unset.
     */
    private fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1280, 720)
        val bmp = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("screenshot.dir", "target"), name)
        out.parentFile!!.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }

    @Test fun launcherIntentEndsAtTheLockGate() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(SyleRixApp::class.java, app.javaClass)
        // Runs the androidx.startup initializers before any activity is built.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            .setPackage(app.packageName)
        val resolved = app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, resolved)
        // setClassName makes the resolved launcher intent explicit, so buildActivity receives the
        // intent the launcher would send.
        val main = Robolectric.buildActivity(MainActivity::class.java, launch.setClassName(app, resolved)).setup().get()
        idle(30000)
        // nextStartedActivity is null if nothing started within 30 s of simulated time. The log
        // line comes before the assertion, so a failure still shows where the boot stopped.
        val next = shadowOf(main).nextStartedActivity
        println("start: reached ${main.javaClass.simpleName}, then ${next?.component?.className}")
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        idle(1000)
        val png = screenshot(login, "start.png")
        println("start: screen ${login.javaClass.simpleName} (lock gate), saved $png")
    }
}

package app.settings

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.sylerix.Core
import app.sylerix.serviceCall
import dev.melsavia.tv.LoginActivity
import dev.melsavia.tv.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/** The yogurt home (UI variant setting "yogurt") behind the lock gate: its tabs and the first page's cards. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class YogurtHomeTest {
    private fun idleUntil(ms: Long, done: () -> Boolean = { false }) {
        var left = ms
        while (left > 0 && !done()) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); left -= 50
        }
    }

    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (!v.isShown) return out
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun shown(main: MainActivity): List<String> {
        val root = main.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1280, 720)
        return texts(root)
    }

    @Test fun yogurtVariantShowsTabsAndTheHomePage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ui_variant_prefs", Context.MODE_PRIVATE)
            .edit().putString("variant_override", "yogurt").commit()
        Core.instance.getCore().lockAllPrivate()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("skip_splash", true)).setup().get()
        assertTrue(main.shell is YogurtHome)
        idleUntil(10000) { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Behind the gate: the activity carries on as after a login, with the boot's tabs.
        ReflectionHelpers.setField(main, "mFinished", false)
        main.onTabsLoaded(serviceCall())
        main.startMainFlow()
        idleUntil(5000) { shown(main).contains("山河之间") }
        val shown = shown(main)
        assertTrue(shown.toString(), shown.containsAll(listOf("首页", "电影", "剧集", "直播", "山河之间")))
    }
}

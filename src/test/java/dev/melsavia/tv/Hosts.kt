package dev.melsavia.tv

import android.app.Activity
import android.content.ComponentName
import android.content.Context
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
import app.detail.MainScreenController
import app.sylerix.Core
import app.sylerix.serviceCall
import com.sun.jna.Library
import com.sun.jna.Native
import com.mingming.tv.leanback.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import uniffi.sylerix_ffi.PlayerListenerVTable
import uniffi.sylerix_ffi.UniffiLib
import java.util.concurrent.TimeUnit

/** What the tests share: the host's part (time, layout, keys, service binding, a surface) and the way behind the lock gate. */

fun idleUntil(ms: Long, done: () -> Boolean = { false }) {
    var left = ms
    while (left > 0 && !done()) {
        Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); left -= 50
    }
}

/** Lays the window out at 1280x720, as a TV would. */
fun layout(activity: Activity) = layout(activity.window.decorView)

fun layout(root: View) {
    root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1280, 720)
}

/** The texts shown under [v]. */
fun texts(v: View?, out: MutableList<String> = ArrayList()): List<String> {
    if (v == null || !v.isShown) return out
    if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
    if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    return out
}

/** The clickable view that shows [text] under [v]. */
fun clickableWith(v: View?, text: String): View? {
    fun find(v: View?): View? {
        if (v == null || !v.isShown) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    var found = find(v) ?: return null
    while (!found.isClickable && found.parent is View) found = found.parent as View
    return found
}

/** The classic home's sidebar row showing [title], laid out. */
fun sidebarRow(main: MainActivity, title: String): View {
    layout(main)
    val nav = (main.shell as MainScreenController).sidebarController.sidebarNav
    return (0 until nav.childCount).map { nav.getChildAt(it) }
        .firstOrNull { it.findViewById<TextView?>(R.id.sidebar_label)?.text?.toString() == title }
        ?: throw AssertionError("no sidebar row $title in ${texts(nav)}")
}

/** Opens the classic home's tool [title] from the sidebar and returns its view. */
fun openTool(main: MainActivity, title: String): View {
    sidebarRow(main, title).performClick()
    return (main.shell as MainScreenController).contentRouter.currentTool!!
}

/** Opens the classic home's page [title] from the sidebar and waits for its section [sectionTitle]. */
fun openPage(main: MainActivity, title: String, sectionTitle: String) {
    sidebarRow(main, title).performClick()
    idleUntil(5000) { layout(main); texts((main.shell as MainScreenController).contentHolder.contentRv).contains(sectionTitle) }
}

fun press(activity: Activity, key: Int) {
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
    activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
}

interface LibC : Library {
    fun setenv(name: String, value: String, overwrite: Int): Int
    fun getenv(name: String): String?
}
val libc: LibC = Native.load("c", LibC::class.java)

/** The next [n] calls of [call] fail with a network error (read by the native stand-in). */
fun unreachable(call: String, n: Int) { libc.setenv("SYLERIX_UNREACHABLE_$call", "$n", 1) }

/** The UI variant setting "yogurt", as the style tool stores it. */
fun yogurtVariant() {
    RuntimeEnvironment.getApplication().getSharedPreferences("ui_variant_prefs", Context.MODE_PRIVATE)
        .edit().putString("variant_override", "yogurt").commit()
}

/**
 * MainActivity from the launcher's start: the stand-in refuses the device login, the boot ends at
 * the lock gate and finishes the activity. Tests begin behind the gate: the activity carries on as
 * after a login and gets the boot's tabs.
 */
fun mainBehindTheGate(): MainActivity {
    Core.instance.getCore().lockAllPrivate()
    val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("skip_splash", true)).setup().get()
    idleUntil(10000) { main.isFinishing }
    assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    ReflectionHelpers.setField(main, "mFinished", false)
    main.onTabsLoaded(serviceCall())
    main.startMainFlow()
    idleUntil(3000)
    return main
}

/** The lifecycle of the player startPlayer started last: the system's part (stop, destroy). */
lateinit var playerLifecycle: ActivityController<PlayerActivity>

/**
 * Starts PlayerActivity with its intent; the system's part (service binding, surface) as Android
 * does it. Robolectric runs test classes in several class loaders over the one native core, which
 * sends player callbacks to the loader that registered them last: this one registers its own.
 */
fun startPlayer(kind: String, id: String, extras: Intent.() -> Unit = {}): PlayerActivity {
    UniffiLib.uniffi_sylerix_ffi_fn_init_callback_vtable_playerlistener(PlayerListenerVTable.PLAYER_LISTENER_VTABLE)
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(PlaybackService::class.java).create().get()
    val bind = Intent(app, PlaybackService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        bind, ComponentName(app, PlaybackService::class.java), service.onBind(bind))
    val intent = Intent(app, PlayerActivity::class.java).putExtra("kind", kind).putExtra("content_id", id).apply(extras)
    playerLifecycle = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
    val activity = playerLifecycle.get()
    // Robolectric's SurfaceView holder has no Surface; the window system's part is played by a real one.
    val fake = shadowOf(activity.surfaceView).fakeSurfaceHolder
    val holder = object : SurfaceHolder by fake { override fun getSurface() = Surface(SurfaceTexture(0)) }
    activity.surfaceView = object : SurfaceView(activity) { override fun getHolder() = holder }
    fake.callbacks.forEach { it.surfaceCreated(holder) }
    idleUntil(15000) { activity.playbackService?.playerController?.player?.currentMediaItem != null }
    return activity
}

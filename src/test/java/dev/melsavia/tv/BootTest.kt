package dev.melsavia.tv

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.sylerix.Credentials
import app.sylerix.DeviceInfo
import com.mingming.tv.leanback.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork

/**
 * App start on a TV screen (display metrics scaled to a 540-unit height, and the user's stored
 * display size), and the boot gate: the pre-checks that go straight to the lock gate, and the
 * self-heal retries while the service can't be reached, until the refused device login ends at
 * the lock gate. The stand-in makes a call unreachable for the next N calls through the
 * environment variable SYLERIX_UNREACHABLE_<call>; the login itself stays refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi",
    instrumentedPackages = ["app.sylerix.DeviceInfo"], shadows = [BoxNetworkCard::class])
class BootTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val connectivity get() = shadowOf(app.getSystemService(ConnectivityManager::class.java))

    private fun left(call: String) = libc.getenv("SYLERIX_UNREACHABLE_$call")?.toInt() ?: 0

    @Before fun box() { BoxNetworkCard.mac = "02:00:00:00:00:01" }
    @After fun reachable() { unreachable(LOGIN, 0); unreachable(SETTINGS, 0) }

    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("skip_splash", true)).setup()

    /** The boot [main] started is over (at the lock gate), so no login of it is left for the next test. */
    private fun ended(main: MainActivity) {
        idleUntil(10000) { main.isFinishing }
        assertTrue(main.isFinishing)
    }

    private fun connecting(main: MainActivity): Boolean {
        layout(main)
        return texts(main.window.decorView).contains(main.getString(R.string.connecting_network))
    }

    // ---- display scaling ----

    @Test fun tvScreenScalesTheMetricsToA540UnitHeight() {
        val main = start().get()
        val metrics = main.resources.displayMetrics
        assertEquals(720, metrics.heightPixels)
        // An mdpi screen 720 px high: density 1.333 in place of 1, fonts alike.
        assertEquals(4f / 3, metrics.density, 0.001f)
        assertEquals(4f / 3, metrics.scaledDensity, 0.001f)
        assertEquals(213, metrics.densityDpi)
        // The sidebar's 200dp span 267 px; views the app builds from its own context scale alike.
        assertEquals(267, main.resources.getDimensionPixelSize(R.dimen.sidebar_expanded_width))
        assertEquals(4f / 3, app.resources.displayMetrics.density, 0.001f)
        ended(main)
    }

    @Test fun storedDisplaySizeScalesTheNextStart() {
        // As the display-size picker stores "大".
        app.getSharedPreferences("app_display_scale", Context.MODE_PRIVATE).edit().putFloat("scale", 1.15f).commit()
        try {
            // The next start of the process: the application is attached to its base context again.
            val next = SyleRixApp()
            SyleRixApp::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(next, app.baseContext)
            val main = start().get()
            val metrics = main.resources.displayMetrics
            assertEquals(720 / 540f * 1.15f, metrics.density, 0.001f)
            assertEquals(245, metrics.densityDpi)
            assertEquals(307, main.resources.getDimensionPixelSize(R.dimen.sidebar_expanded_width))
            ended(main)
        } finally {
            com.bumptech.glide.c_2.d = 1.0f
        }
    }

    // ---- boot gate ----

    @Test fun failedPreCheckOrNoMacGoesToThePlainLockGateWithoutALogin() {
        // A tried device login would take one of these and self-heal.
        unreachable(LOGIN, 1)
        unreachable(SETTINGS, 1)
        val main = start().get()
        idleUntil(5000) { main.isFinishing }
        val gate = shadowOf(main).nextStartedActivity!!
        assertEquals(LoginActivity::class.java.name, gate.component!!.className)
        assertNull(gate.getStringExtra("device_error"))
        assertEquals(0, left(SETTINGS))
        assertEquals(1, left(LOGIN))
        val login = Robolectric.buildActivity(LoginActivity::class.java, gate).setup().get()
        assertEquals(View.GONE, login.findViewById<View>(R.id.deviceAuthErrorPanel).visibility)

        // A box whose network card gives no MAC has nothing to log in with.
        BoxNetworkCard.mac = null
        val noMac = start().get()
        idleUntil(5000) { noMac.isFinishing }
        val gate2 = shadowOf(noMac).nextStartedActivity!!
        assertEquals(LoginActivity::class.java.name, gate2.component!!.className)
        assertNull(gate2.getStringExtra("device_error"))
        assertEquals(1, left(LOGIN))
    }

    @Test fun unreachableServiceIsRetriedWithBackoffUntilTheRefusalEndsAtTheLockGate() {
        unreachable(LOGIN, 4)
        val main = start().get()
        idleUntil(3000) { left(LOGIN) == 3 && connecting(main) }
        assertTrue(connecting(main))
        assertEquals(1, connectivity.networkCallbacks.size)
        assertFalse(main.isFinishing)
        // Each failure waits twice as long, up to 8 s: attempts 2, 4, 8 and 8 s apart.
        var before = SystemClock.uptimeMillis()
        for ((remaining, delay) in listOf(2 to 2000L, 1 to 4000L, 0 to 8000L, -1 to 8000L)) {
            idleUntil(delay * 2) { if (remaining < 0) main.isFinishing else left(LOGIN) == remaining }
            val now = SystemClock.uptimeMillis()
            assertTrue("${now - before} ms for a $delay ms backoff", now - before in delay - 100..delay * 3 / 2 + 1000)
            before = now
        }
        // The service answered at last and refused the device: the lock gate names it.
        val gate = shadowOf(main).nextStartedActivity!!
        assertEquals(LoginActivity::class.java.name, gate.component!!.className)
        assertEquals("AUTH_ACCESS_DISABLED", gate.getStringExtra("device_error"))
        assertEquals(BoxNetworkCard.mac, gate.getStringExtra("device_mac"))
        assertFalse(connecting(main))
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }

    @Test fun validatedNetworkWakesOneRetryBeforeTheBackoff() {
        unreachable(LOGIN, 2)
        val main = start().get()
        idleUntil(3000) { left(LOGIN) == 1 && connecting(main) }
        val callback = connectivity.networkCallbacks.single()
        val network = ShadowNetwork.newInstance(7)
        // A network without validated internet (a captive portal) does not wake the boot.
        val portal = NetworkCapabilities.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivity.setNetworkCapabilities(network, portal)
        callback.onAvailable(network)
        callback.onCapabilitiesChanged(network, portal)
        idleUntil(500)
        assertEquals(1, left(LOGIN))
        // Validated: both callbacks report it; one retry runs at once, long before the 2 s backoff.
        val validated = NetworkCapabilities.Builder(portal).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build()
        connectivity.setNetworkCapabilities(network, validated)
        val woken = SystemClock.uptimeMillis()
        callback.onAvailable(network)
        callback.onCapabilitiesChanged(network, validated)
        // The clock stands still meanwhile, so the backoff timer cannot be what runs the retry.
        val until = System.currentTimeMillis() + 5000
        while (left(LOGIN) != 0 && System.currentTimeMillis() < until) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(0, left(LOGIN))
        assertEquals(woken, SystemClock.uptimeMillis())
        // Only one boot ran: a second would have been answered, refused, and opened the gate.
        idleUntil(1000)
        assertFalse(main.isFinishing)
        assertTrue(connecting(main))
        // That retry failed too: the next waits 4 s, and the refusal ends at the lock gate.
        idleUntil(6000) { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity!!.component!!.className)
    }

    @Test fun leavingTheScreenDuringSelfHealStopsListeningAndRetrying() {
        unreachable(LOGIN, 2)
        val controller = start()
        val main = controller.get()
        idleUntil(3000) { left(LOGIN) == 1 && connecting(main) }
        assertEquals(1, connectivity.networkCallbacks.size)
        controller.pause().stop().destroy()
        assertTrue(connectivity.networkCallbacks.isEmpty())
        idleUntil(5000)
        assertEquals(1, left(LOGIN))
    }

    private companion object {
        const val LOGIN = "login_v2_device"
        const val SETTINGS = "tenant_config"
    }
}

/**
 * The box's network card, which DeviceInfo reads the MAC from (/sys/class/net/eth0 or wlan0): the
 * machine running the tests may have neither.
 */
@Implements(DeviceInfo::class)
class BoxNetworkCard {
    companion object {
        @JvmStatic var mac: String? = null

        @JvmStatic @Implementation
        fun read(): Credentials = Credentials(mac, "SN00000001")
    }
}

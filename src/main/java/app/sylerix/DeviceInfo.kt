/*
 * Reads the box's identity for the logins from build constants, system services, sysfs network
 * files and a reflective system-property lookup. Both read and readDeviceName get their MAC from
 * readMac, which probes the named interfaces in order. Each probe that can throw runs inside
 * runCatching, so a missing file, interface or property gives null instead of an exception.
 * Nothing is kept between calls.
 */
package app.sylerix

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import app.sylerix.data.V2DeviceProfile
import java.io.File
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The device's identity for the logins: MAC and serial, machine id, hardware profile. */
object DeviceInfo {

    /** MAC (wired first, then Wi-Fi) and serial of this box; either may be null. */
    @JvmStatic
    fun read(): Credentials = Credentials(readMac(), readSerial())

    /** The build fingerprint identifies the firmware the box runs. */
    @JvmStatic
    fun readMachineId(): String = Build.FINGERPRINT ?: ""

    /** Hardware and firmware profile sent with every login. */
    @JvmStatic
    fun readDeviceName(ctx: Context): V2DeviceProfile {
        // If the activity service is absent, memory is never filled and totalMem stays 0, so the
        // profile reports 0 MB of RAM.
        val memory = ActivityManager.MemoryInfo()
        (ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(memory)
        // Total bytes of the data partition in MiB, for example 8589934592 / 1048576 = 8192; null
        // if StatFs throws.
        val romMb = runCatching { StatFs(Environment.getDataDirectory().path).totalBytes / (1024 * 1024) }.getOrNull()
        val buildDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(Build.TIME))
        return V2DeviceProfile(
            readMac(listOf("wlan0")),
            Build.MANUFACTURER,
            Build.HARDWARE,
            Build.MODEL,
            Build.BOARD,
            Build.SUPPORTED_ABIS.firstOrNull(),
            memory.totalMem / (1024 * 1024),
            romMb,
            Build.VERSION.RELEASE,
            Build.VERSION.SDK_INT.toLong(),
            Build.TYPE,
            Build.TAGS,
            buildDate,
            Build.DISPLAY,
            Build.DEVICE,
            "android_tv",
        )
    }

    private fun readMac(names: List<String> = listOf("eth0", "wlan0")): String? {
        for (name in names) {
            // The sysfs value is skipped when it is empty or all zeros, and then the interface API
            // is tried for the same name before moving on.
            val fromSys = runCatching { File("/sys/class/net/$name/address").readText().trim() }.getOrNull()
            if (!fromSys.isNullOrEmpty() && fromSys != "00:00:00:00:00:00") return fromSys.uppercase()
            val hw = runCatching { NetworkInterface.getByName(name)?.hardwareAddress }.getOrNull()
            // Each byte becomes two uppercase hex digits joined by colons, so the bytes 0x00, 0x1A
            // and 0xAB give 00:1A:AB.
            if (hw != null && hw.isNotEmpty()) return hw.joinToString(":") { "%02X".format(it) }
        }
        return null
    }

    private fun readSerial(): String? {
        val prop = runCatching {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, "ro.serialno") as String?
        }.getOrNull()
        @Suppress("DEPRECATION")
        return prop?.takeIf { it.isNotBlank() } ?: Build.SERIAL?.takeIf { it.isNotBlank() && it != Build.UNKNOWN }
    }
}

package app.settings

import app.sylerix.AppUtils
import com.mingming.tv.leanback.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Loads the value off the main thread and shows it upper-cased in colon-separated pairs,
 * falling back to the device id, then to the "unknown" text.
 */
internal suspend fun SpeedTestTool.loadVersionTask() {
    @Suppress("UNCHECKED_CAST")
    val raw = withContext(Dispatchers.IO, SafeFetchCoroutine(2, null) as suspend CoroutineScope.() -> String?)
    if (dismissed) return
    // For example "a1b2" becomes "A1:B2". A null value, or a failed or null device id, falls
    // through to the next option.
    pingText.text = raw?.uppercase(Locale.US)?.chunked(2)?.joinToString(":")
        ?: context.runCatching { AppUtils.getDeviceId(context) }.getOrNull()
        ?: context.getString(R.string.yg_tools2_unknown)
}

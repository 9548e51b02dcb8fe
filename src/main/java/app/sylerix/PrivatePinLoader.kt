/*
 * Fetches private pins on IO, treating any failure as an empty list, then stores the deduplicated
 * pins and their maximum length in pinMatcher.
 */
package app.sylerix

import android.util.Log
import dev.melsavia.tv.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniffi.sylerix_ffi.maxPrivatePinLen

internal class PrivatePinLoader(private val activity: MainActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        val pins = runCatching { withContext(Dispatchers.IO) { Core.instance.getCore().listPrivatePins() as List<String> } }
            .getOrDefault(emptyList())
        with(activity.pinMatcher) {
            // toSet drops duplicates but keeps first-seen order; the log still counts the raw
            // list.
            items = pins.toSet().toList()
            // computed by the Rust core over FFI
            count = maxPrivatePinLen(items)
        }
        Log.i("SyleRix", "private pins loaded: count=${pins.size}")
    }
}

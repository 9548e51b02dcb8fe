package uniffi.sylerix_ffi

import app.sylerix.data.DatePeriod
import app.sylerix.data.EpisodeRange

/*
 * Top-level calls of the native library in the form the Kotlin screens import them
 * (uniffi.sylerix_ffi.historyGroup ...), for the functions SylerixFunctions does not hold. Each
 * uses a fresh status object and lifts its result only after the status is checked.
 */

/** Which history section (today, yesterday, this week, earlier) a watch time falls in. */
fun historyGroup(lastWatchedAtMs: Long, nowMs: Long): DatePeriod {
    val status = UniffiRustCallStatus()
    val buffer = UniffiLib.uniffi_sylerix_ffi_fn_func_history_group(lastWatchedAtMs, nowMs, status)
    SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
    return FfiConverterUtils.lift(ModeConverter.INSTANCE, buffer) as DatePeriod
}

/** Whole days between a watch time and now. */
fun historyDaysAgo(lastWatchedAtMs: Long, nowMs: Long): Long {
    val status = UniffiRustCallStatus()
    val days = UniffiLib.uniffi_sylerix_ffi_fn_func_history_days_ago(lastWatchedAtMs, nowMs, status)
    SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
    return days
}

/** The episode range tiles of a detail page: half-open [start, end) ranges covering count. */
fun episodeGroups(count: UInt): List<EpisodeRange> {
    val status = UniffiRustCallStatus()
    val buffer = UniffiLib.uniffi_sylerix_ffi_fn_func_episode_groups(count.toInt(), status)
    SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
    @Suppress("UNCHECKED_CAST")
    return FfiConverterUtils.lift(IntPairListConverter.INSTANCE, buffer) as List<EpisodeRange>
}

/** Index of the range in episodeGroups(count) that holds episode episodeIdx. */
fun episodeGroupOf(episodeIdx: UInt, count: UInt): UInt {
    val status = UniffiRustCallStatus()
    val group = UniffiLib.uniffi_sylerix_ffi_fn_func_episode_group_of(episodeIdx.toInt(), count.toInt(), status)
    SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
    return group.toUInt()
}

/** Length of the longest private-page PIN among pins. */
fun maxPrivatePinLen(pins: List<*>): Int {
    val status = UniffiRustCallStatus()
    val length = UniffiLib.uniffi_sylerix_ffi_fn_func_max_private_pin_len(FfiConverterUtils.lower(FfiConverterStringList.INSTANCE, pins), status)
    SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status)
    return length
}

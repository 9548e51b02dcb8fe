@file:JvmName("VoiceOverlays")

package app.search

import android.view.ViewGroup
import functions.Callback2
import functions.Factory
import uniffi.sylerix_player.SearchScope

/**
 * The voice-mode [VoiceOverlay] as the Kotlin screens build it, with named arguments: the result
 * callback, an error callback (run when a round ends without a result), the search scope the
 * transcript is for ([availability], catalogue by default) and the factory of the overlay view
 * ([launcher], the classic one by default). [isActive] is read into the round's log line.
 */
fun VoiceOverlay(
    host: ViewGroup,
    onResult: (String) -> Unit,
    onError: () -> Unit = {},
    isActive: () -> Boolean = { true },
    availability: Function0<Any?> = { SearchScope.CATALOG },
    launcher: Function1<Any?, Any?> = O2.o_2(6),
): VoiceOverlay = VoiceOverlay(
    host,
    object : Factory { override fun invoke(p1: Any?): Any? = onResult(p1 as String) },
    object : Callback2 { override fun invoke(): Any? = onError() },
    object : Callback2 { override fun invoke(): Any? = availability() },
    object : Callback2 { override fun invoke(): Any? = "active=" + isActive() },
    object : Factory { override fun invoke(p1: Any?): Any? = launcher(p1) },
)

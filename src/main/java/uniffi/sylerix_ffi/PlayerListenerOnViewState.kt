/*
 * Routes a native playback view state to the PlayerListener registered under uniffiHandle, lifting
 * vs through FfiConverterTypePlaybackViewState and passing the value to onViewState.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Pointer
import uniffi.sylerix_player.FfiConverterTypePlaybackViewState

/**
 * The vs buffer is of the sylerix_player RustBuffer type to match FfiConverterTypePlaybackViewState
 * from that package.
 */
object `uniffiCallbackInterfacePlayerListener$onViewState` : UniffiCallbackInterfacePlayerListenerMethod0 {
    override fun callback(uniffiHandle: Long, vs: uniffi.sylerix_player.RustBuffer.ByValue , uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
        // The handle lookup runs eagerly, before uniffiTraitInterfaceCall, while only the lift and
        // the listener call are deferred into makeCall.
        val uniffiObj = PlayerListenerHandleMap.get(uniffiHandle)
        val makeCall = { -> uniffiObj.onViewState(
                FfiConverterTypePlaybackViewState.lift(vs),
        )}
        val writeReturn = { _: Unit -> Unit }
        
        uniffiTraitInterfaceCall(
            uniffiCallStatus,
            makeCall,
            writeReturn
        )
    }
}

/*
 * Second PlayerListener slot: cmd arrives as a sylerix_player RustBuffer, with the same out-return
 * pointer and call status as the first slot.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfacePlayerListenerMethod1 : Callback {
    fun callback(uniffiHandle: Long, cmd: uniffi.sylerix_player.RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/*
 * Second SpeedTestListener slot: result arrives as this package's RustBuffer, along with an
 * out-return pointer and a call status.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSpeedTestListenerMethod1 : Callback {
    fun callback(uniffiHandle: Long, result: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

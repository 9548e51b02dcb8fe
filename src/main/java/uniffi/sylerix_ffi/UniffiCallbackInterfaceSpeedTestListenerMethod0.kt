/*
 * JNA slot the native library calls on a SpeedTestListener handle, passing mbpsNow and fraction as
 * plain f64 doubles.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceSpeedTestListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, mbpsNow: Double, fraction: Double, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

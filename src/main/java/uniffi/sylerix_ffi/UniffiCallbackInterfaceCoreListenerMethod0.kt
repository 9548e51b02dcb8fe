/*
 * JNA slot the native library calls on a CoreListener handle, passing one RustBuffer plus an
 * out-return pointer and a call status.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceCoreListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, ev: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

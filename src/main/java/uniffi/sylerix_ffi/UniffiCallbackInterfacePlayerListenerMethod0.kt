/*
 * JNA slot the native library calls on a PlayerListener handle; its buffer argument is the
 * sylerix_player RustBuffer type, not this package's.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfacePlayerListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, vs: uniffi.sylerix_player.RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

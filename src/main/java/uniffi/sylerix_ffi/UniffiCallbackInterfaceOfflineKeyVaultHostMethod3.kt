/*
 * JNA callback with the same shape as the Method0 slot: an alias in by value and the result
 * written through a raw Pointer.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import com.sun.jna.Pointer
import callback.CallbackException

internal interface UniffiCallbackInterfaceOfflineKeyVaultHostMethod3 : Callback {
    @Throws(CallbackException::class)
    fun callback(`uniffiHandle`: Long, `alias`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus)
}

/*
 * JNA callback taking a handle and an alias by value; unlike the buffer slots, its result is
 * written through a raw Pointer.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import com.sun.jna.Pointer
import callback.CallbackException

internal interface UniffiCallbackInterfaceOfflineKeyVaultHostMethod0 : Callback {
    @Throws(CallbackException::class)
    fun callback(`uniffiHandle`: Long, `alias`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus)
}

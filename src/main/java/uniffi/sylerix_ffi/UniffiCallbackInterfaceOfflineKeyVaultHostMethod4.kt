/*
 * JNA callback taking a handle and an alias by value, returning its result in a RustBuffer.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import callback.CallbackException

internal interface UniffiCallbackInterfaceOfflineKeyVaultHostMethod4 : Callback {
    @Throws(CallbackException::class)
    fun callback(`uniffiHandle`: Long, `alias`: RustBuffer.ByValue,`uniffiOutReturn`: RustBuffer,uniffiCallStatus: UniffiRustCallStatus)
}

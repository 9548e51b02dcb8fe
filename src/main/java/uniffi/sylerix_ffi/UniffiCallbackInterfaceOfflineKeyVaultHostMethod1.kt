/*
 * JNA callback taking alias, aad and plaintext buffers by value, writing into uniffiOutReturn and
 * reporting through uniffiCallStatus.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import callback.CallbackException

internal interface UniffiCallbackInterfaceOfflineKeyVaultHostMethod1 : Callback {
    @Throws(CallbackException::class)
    fun callback(`uniffiHandle`: Long, `alias`: RustBuffer.ByValue,`aad`: RustBuffer.ByValue,`plaintext`: RustBuffer.ByValue,`uniffiOutReturn`: RustBuffer,uniffiCallStatus: UniffiRustCallStatus)
}

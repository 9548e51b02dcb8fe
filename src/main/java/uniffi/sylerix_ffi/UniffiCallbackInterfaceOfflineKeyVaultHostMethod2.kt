/*
 * JNA callback like the plaintext slot but taking iv and ciphertext; the order alias, aad, iv,
 * ciphertext must match the native signature.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import callback.CallbackException

internal interface UniffiCallbackInterfaceOfflineKeyVaultHostMethod2 : Callback {
    @Throws(CallbackException::class)
    fun callback(`uniffiHandle`: Long, `alias`: RustBuffer.ByValue,`aad`: RustBuffer.ByValue,`iv`: RustBuffer.ByValue,`ciphertext`: RustBuffer.ByValue,`uniffiOutReturn`: RustBuffer,uniffiCallStatus: UniffiRustCallStatus)
}

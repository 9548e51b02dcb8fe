/*
 * JNA callback that native code invokes with a Long and a Byte.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback

internal fun interface UniffiRustFutureContinuationCallback :
    Callback {
    fun callback(
        `data`: Long,
        `pollResult`: Byte,
    )
}

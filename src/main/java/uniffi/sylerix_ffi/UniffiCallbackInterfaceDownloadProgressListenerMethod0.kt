/*
 * JNA slot the native library calls on a DownloadProgressListener handle; the u64 counts
 * downloaded and total arrive in signed longs.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

interface UniffiCallbackInterfaceDownloadProgressListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, downloaded: Long, total: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

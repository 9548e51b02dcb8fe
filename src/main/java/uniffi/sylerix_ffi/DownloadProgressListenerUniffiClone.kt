/*
 * Returns the handle DownloadProgressListenerHandleMap.clone yields for handle, letting native
 * code hold an extra reference to the listener.
 */
package uniffi.sylerix_ffi

object `uniffiCallbackInterfaceDownloadProgressListener$uniffiClone` : UniffiCallbackInterfaceClone {
    override fun callback(handle: Long): Long {
        val handleMap = DownloadProgressListenerHandleMap
        return DownloadProgressListenerHandleMap.clone(handle)
    }
}

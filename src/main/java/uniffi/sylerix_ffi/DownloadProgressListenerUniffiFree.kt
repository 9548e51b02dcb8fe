/*
 * Drops the DownloadProgressListenerHandleMap entry for handle once native code frees that
 * listener reference.
 */
package uniffi.sylerix_ffi

object `uniffiCallbackInterfaceDownloadProgressListener$uniffiFree` : UniffiCallbackInterfaceFree {
    override fun callback(handle: Long) {
        val handleMap = DownloadProgressListenerHandleMap
        DownloadProgressListenerHandleMap.remove(handle)
    }
}

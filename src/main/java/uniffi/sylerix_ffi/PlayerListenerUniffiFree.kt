/*
 * Removes the PlayerListenerHandleMap entry for handle when native code releases its listener
 * reference.
 */
package uniffi.sylerix_ffi

object `uniffiCallbackInterfacePlayerListener$uniffiFree` : UniffiCallbackInterfaceFree {
    override fun callback(handle: Long) {
        val handleMap = PlayerListenerHandleMap
        PlayerListenerHandleMap.remove(handle)
    }
}

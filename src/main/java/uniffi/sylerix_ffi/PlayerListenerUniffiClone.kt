/*
 * Returns the handle PlayerListenerHandleMap.clone produces for handle, giving native code another
 * reference to the listener.
 */
package uniffi.sylerix_ffi

object `uniffiCallbackInterfacePlayerListener$uniffiClone` : UniffiCallbackInterfaceClone {
    override fun callback(handle: Long): Long {
        val handleMap = PlayerListenerHandleMap
        return PlayerListenerHandleMap.clone(handle)
    }
}

/*
 * Removes the CoreListenerHandleMap entry for handle when native code releases that listener
 * reference.
 */
package uniffi.sylerix_ffi

object `uniffiCallbackInterfaceCoreListener$uniffiFree` : UniffiCallbackInterfaceFree {
    override fun callback(handle: Long) {
        val handleMap = CoreListenerHandleMap
        CoreListenerHandleMap.remove(handle)
    }
}

/*
 * Removes the SpeedTestListenerHandleMap entry for handle when native code frees its listener
 * reference.
 */
package uniffi.sylerix_ffi

object `uniffiCallbackInterfaceSpeedTestListener$uniffiFree` : UniffiCallbackInterfaceFree {
    override fun callback(handle: Long) {
        val handleMap = SpeedTestListenerHandleMap
        SpeedTestListenerHandleMap.remove(handle)
    }
}

/*
 * Returns the handle SpeedTestListenerHandleMap.clone gives for handle, so native code can hold an
 * extra reference.
 */
package uniffi.sylerix_ffi

object `uniffiCallbackInterfaceSpeedTestListener$uniffiClone` : UniffiCallbackInterfaceClone {
    override fun callback(handle: Long): Long {
        val handleMap = SpeedTestListenerHandleMap
        return SpeedTestListenerHandleMap.clone(handle)
    }
}

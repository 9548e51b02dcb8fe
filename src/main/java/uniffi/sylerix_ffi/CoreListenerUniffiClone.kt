/*
 * Returns the handle CoreListenerHandleMap.clone yields for handle, so native code can hold an
 * extra reference.
 */
package uniffi.sylerix_ffi

object `uniffiCallbackInterfaceCoreListener$uniffiClone` : UniffiCallbackInterfaceClone {
    override fun callback(handle: Long): Long {
        val handleMap = CoreListenerHandleMap
        return CoreListenerHandleMap.clone(handle)
    }
}

/*
 * Lays out a JNA table of four callback slots, free, clone, onProgress and onDone, in FieldOrder
 * order; UniffiByValue passes the whole table by value rather than by pointer.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Structure

/**
 * Native code finds each function by position, so onDone sits fourth, after onProgress.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onProgress", "onDone")
internal open class UniffiVTableCallbackInterfaceSpeedTestListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onProgress: UniffiCallbackInterfaceSpeedTestListenerMethod0? = null,
    @JvmField internal var onDone: UniffiCallbackInterfaceSpeedTestListenerMethod1? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onProgress: UniffiCallbackInterfaceSpeedTestListenerMethod0? = null,
        onDone: UniffiCallbackInterfaceSpeedTestListenerMethod1? = null,
    ) : UniffiVTableCallbackInterfaceSpeedTestListener(uniffiFree, uniffiClone, onProgress, onDone),
        Structure.ByValue

    /**
     * Copies every slot from other, so a null slot there becomes null here too.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceSpeedTestListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onProgress = other.onProgress
        onDone = other.onDone
    }
}

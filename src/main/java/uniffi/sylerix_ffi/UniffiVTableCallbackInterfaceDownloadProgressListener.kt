/*
 * Lays out a JNA table of three callback slots, free, clone and onProgress, whose native positions
 * follow FieldOrder; UniffiByValue passes the whole table by value.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Structure

/**
 * Swapping two names here would make native code call the wrong function for that slot.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onProgress")
internal open class UniffiVTableCallbackInterfaceDownloadProgressListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onProgress: UniffiCallbackInterfaceDownloadProgressListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onProgress: UniffiCallbackInterfaceDownloadProgressListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceDownloadProgressListener(uniffiFree, uniffiClone, onProgress),
        Structure.ByValue

    /**
     * Replaces all three slots from other.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceDownloadProgressListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onProgress = other.onProgress
    }
}

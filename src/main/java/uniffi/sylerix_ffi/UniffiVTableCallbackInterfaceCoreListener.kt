/*
 * Lays out a JNA structure of three callback slots, free, clone and onEvent, in FieldOrder order,
 * so native code finds each function pointer by position; UniffiByValue passes the table by value.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "onEvent")
internal open class UniffiVTableCallbackInterfaceCoreListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onEvent: UniffiCallbackInterfaceCoreListenerMethod0? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onEvent: UniffiCallbackInterfaceCoreListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceCoreListener(uniffiFree, uniffiClone, onEvent),
        Structure.ByValue

    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceCoreListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onEvent = other.onEvent
    }
}

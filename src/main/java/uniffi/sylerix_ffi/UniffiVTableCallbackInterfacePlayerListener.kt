/*
 * Lays out a JNA table of four callback slots, free, clone, onViewState and onEngineCommand, at
 * positions set by FieldOrder, so native code reaches each function pointer by offset;
 * UniffiByValue is the by-value form.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Structure

/**
 * onViewState is the third slot and onEngineCommand the fourth; the constructor parameters match
 * this order.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onViewState", "onEngineCommand")
internal open class UniffiVTableCallbackInterfacePlayerListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onViewState: UniffiCallbackInterfacePlayerListenerMethod0? = null,
    @JvmField internal var onEngineCommand: UniffiCallbackInterfacePlayerListenerMethod1? = null,
) : Structure() {
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onViewState: UniffiCallbackInterfacePlayerListenerMethod0? = null,
        onEngineCommand: UniffiCallbackInterfacePlayerListenerMethod1? = null,
    ) : UniffiVTableCallbackInterfacePlayerListener(uniffiFree, uniffiClone, onViewState, onEngineCommand),
        Structure.ByValue

    /**
     * Overwrites all four slots from other, null ones included.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfacePlayerListener) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onViewState = other.onViewState
        onEngineCommand = other.onEngineCommand
    }
}

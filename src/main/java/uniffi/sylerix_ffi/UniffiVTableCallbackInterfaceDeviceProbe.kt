/*
 * JNA struct mirroring a native table of three callbacks: free, clone and hostSample.
 * uniffiSetValue copies all three slots from another instance, and UniffiByValue gives the same
 * layout for passing by value.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Structure

/**
 * JNA lays out memory from FieldOrder, not from declaration order, so this list must match the
 * native struct.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "hostSample")
internal open class UniffiVTableCallbackInterfaceDeviceProbe(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `hostSample`: UniffiCallbackInterfaceDeviceProbeMethod0? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceDeviceProbe) {
        `uniffiFree` = other.`uniffiFree`
        `uniffiClone` = other.`uniffiClone`
        `hostSample` = other.`hostSample`
    }

    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `hostSample`: UniffiCallbackInterfaceDeviceProbeMethod0? = null,
    ):UniffiVTableCallbackInterfaceDeviceProbe(`uniffiFree`,`uniffiClone`,`hostSample`,), Structure.ByValue}

/*
 * Pairs a signed Byte return value with a call status in a JNA structure laid out in FieldOrder
 * order; a native byte of 200 reads back here as -56.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU8(
    @JvmField internal var returnValue: Byte = 0.toByte(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        returnValue: Byte = 0.toByte(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultU8(returnValue, callStatus),
        Structure.ByValue

    /**
     * Copies both fields from other into this instance.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultU8) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}

/*
 * Pairs a 32-bit Int return value with a call status in a JNA structure; UniffiByValue is passed
 * by value, and uniffiSetValue overwrites both fields from another instance.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Structure

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU32(
    @JvmField internal var returnValue: Int = 0,
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        returnValue: Int = 0,
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultU32(returnValue, callStatus),
        Structure.ByValue

    /**
     * Sets the same two fields that FieldOrder lists.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureResultU32) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}

/*
 * Pairs a 16-bit Short return value with a call status in a JNA structure; UniffiByValue is the
 * form passed by value, and uniffiSetValue overwrites both fields from another instance.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Structure

/**
 * Field order here fixes the native layout JNA reads and writes.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU16(
    @JvmField internal var returnValue: Short = 0.toShort(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue(
        returnValue: Short = 0.toShort(),
        callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
    ) : UniffiForeignFutureResultU16(returnValue, callStatus),
        Structure.ByValue

    internal fun uniffiSetValue(other: UniffiForeignFutureResultU16) {
        returnValue = other.returnValue
        callStatus = other.callStatus
    }
}

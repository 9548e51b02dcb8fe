/*
 * Mirrors the native call status struct that FFI calls fill in: a one-byte code plus an error
 * buffer holding details on failure.
 */
package uniffi.sylerix_player

import com.sun.jna.Structure

/**
 * JNA lays fields out in this order, which must match the native struct or code and buffer are
 * read from the wrong offsets.
 */
@Structure.FieldOrder("code", "error_buf")
internal open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue: UniffiRustCallStatus(), Structure.ByValue

    /**
     * Codes 0, 1 and 2 mean success, error and panic; any other value makes all three checks
     * false.
     */
    fun isSuccess(): Boolean {
        return code.toInt() == 0
    }

    fun isError(): Boolean {
        return code.toInt() == 1
    }

    fun isPanic(): Boolean {
        return code.toInt() == 2
    }

    companion object {
        fun create(code: Byte, errorBuf: RustBuffer.ByValue): UniffiRustCallStatus.ByValue {
            val callStatus = UniffiRustCallStatus.ByValue()
            callStatus.code = code
            callStatus.error_buf = errorBuf
            return callStatus
        }
    }
}

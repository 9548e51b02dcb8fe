/*
 * Converts FailureReason through a fixed 4-byte Int tag equal to its ordinal plus one, decoded by
 * indexing values().
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeFailureReason: FfiConverterRustBuffer<FailureReason> {
    override fun read(buf: ByteBuffer) = try {
        FailureReason.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: FailureReason) = 4UL

    override fun write(value: FailureReason, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

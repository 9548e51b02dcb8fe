/*
 * Maps BufferProfile to a 4-byte integer one above its ordinal, so DEEP is 1 and SHALLOW is 2.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

object FfiConverterTypeBufferProfile: FfiConverterRustBuffer<BufferProfile> {
    override fun read(buf: ByteBuffer) = try {
        // A read of 0 or 3 falls outside the array and is rethrown as RuntimeException.
        BufferProfile.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BufferProfile) = 4UL

    override fun write(value: BufferProfile, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Converts StartAlignReason constants to a 4-byte int of ordinal plus one and back, so reordering
 * the enum's constants would change the numbers written.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeStartAlignReason: FfiConverterRustBuffer<StartAlignReason> {
    override fun read(buf: ByteBuffer): StartAlignReason {
        return try {
            // An unknown number is reported as a RuntimeException.
            StartAlignReason.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: StartAlignReason) = 4UL

    override fun write(value: StartAlignReason, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

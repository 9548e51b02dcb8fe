/*
 * Encodes SourceHint as a 4-byte number equal to its ordinal plus one, so reordering the constants
 * changes their numbers; read throws on a number out of range.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeSourceHint: FfiConverterRustBuffer<SourceHint> {
    override fun read(buf: ByteBuffer) = try {
        SourceHint.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SourceHint) = 4UL

    override fun write(value: SourceHint, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

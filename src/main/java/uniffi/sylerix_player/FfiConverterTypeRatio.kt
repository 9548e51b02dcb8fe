/*
 * Encodes a Ratio enum as a 4-byte Int holding its ordinal plus one and decodes it back, so the
 * first constant travels as 1.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeRatio: FfiConverterRustBuffer<Ratio> {
    override fun read(buf: ByteBuffer) = try {
        Ratio.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Ratio) = 4UL

    override fun write(value: Ratio, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

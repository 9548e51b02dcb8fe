/*
 * Carries ULong as a signed Long over 8 bytes and reinterprets the bits both ways: ULong.MAX_VALUE
 * lowers to -1, and a read of -1 lifts back to ULong.MAX_VALUE.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterULong: FfiConverter<ULong, Long> {
    override fun lift(value: Long): ULong {
        return value.toULong()
    }

    override fun read(buf: ByteBuffer): ULong {
        return lift(buf.getLong())
    }

    override fun lower(value: ULong): Long {
        return value.toLong()
    }

    override fun allocationSize(value: ULong) = 8UL

    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}

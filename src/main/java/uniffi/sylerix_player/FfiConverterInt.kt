/*
 * Passes an Int through unchanged; inside a buffer it takes exactly 4 bytes, so its allocationSize
 * is exact rather than an upper bound.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterInt: FfiConverter<Int, Int> {
    override fun lift(value: Int): Int {
        return value
    }

    override fun read(buf: ByteBuffer): Int {
        return lift(buf.getInt())
    }

    override fun lower(value: Int): Int {
        return value
    }

    override fun allocationSize(value: Int) = 4UL

    override fun write(value: Int, buf: ByteBuffer) {
        buf.putInt(lower(value))
    }
}

/*
 * Passes a Double through unchanged when lifted or lowered; inside a buffer it takes exactly 8
 * bytes, in the buffer's byte order, which RustBuffer views set to big-endian.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterDouble: FfiConverter<Double, Double> {
    override fun lift(value: Double): Double {
        return value
    }

    override fun read(buf: ByteBuffer): Double {
        return lift(buf.getDouble())
    }

    override fun lower(value: Double): Double {
        return value
    }

    override fun allocationSize(value: Double) = 8UL

    override fun write(value: Double, buf: ByteBuffer) {
        buf.putDouble(lower(value))
    }
}

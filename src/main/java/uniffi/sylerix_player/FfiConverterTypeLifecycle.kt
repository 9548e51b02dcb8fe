/*
 * Encodes Lifecycle as a 4-byte int holding its ordinal plus one, and decodes it by subtracting
 * one.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeLifecycle: FfiConverterRustBuffer<Lifecycle> {
    override fun read(buf: ByteBuffer) = try {
        // Out-of-range ints, including 0, raise IndexOutOfBoundsException, which the catch
        // rewraps.
        Lifecycle.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Lifecycle) = 4UL

    override fun write(value: Lifecycle, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

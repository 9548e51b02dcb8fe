/*
 * Writes Zoom as a 4-byte number one above its ordinal and reads it back by indexing values(); an
 * unknown number raises RuntimeException with the index error attached.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeZoom: FfiConverterRustBuffer<Zoom> {
    override fun read(buf: ByteBuffer) = try {
        Zoom.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Zoom) = 4UL

    override fun write(value: Zoom, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Maps TrackKind to a 4-byte number equal to its ordinal plus one; read subtracts one to index
 * values(), so 0 or a number past the last constant throws RuntimeException.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeTrackKind: FfiConverterRustBuffer<TrackKind> {
    override fun read(buf: ByteBuffer) = try {
        TrackKind.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TrackKind) = 4UL

    override fun write(value: TrackKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

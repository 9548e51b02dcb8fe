/*
 * Round-trips SourceErrorKind through a 4-byte Int that is its ordinal plus one, so reordering the
 * enum's constants changes what every stored number means.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeSourceErrorKind: FfiConverterRustBuffer<SourceErrorKind> {
    override fun read(buf: ByteBuffer) = try {
        SourceErrorKind.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SourceErrorKind) = 4UL

    override fun write(value: SourceErrorKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Handles ContinuityKind the same way: a fixed 4-byte Int that is one more than the constant's
 * ordinal.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeContinuityKind: FfiConverterRustBuffer<ContinuityKind> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting 1 maps wire value 2 to ordinal 1; values out of range fail through the catch
        // below.
        ContinuityKind.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ContinuityKind) = 4UL

    override fun write(value: ContinuityKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

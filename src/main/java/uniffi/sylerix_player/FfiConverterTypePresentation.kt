/*
 * Encodes Presentation as a 4-byte int of ordinal plus one, so FULL is 1 and PREVIEW is 2, and any
 * other number read back throws a RuntimeException.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypePresentation: FfiConverterRustBuffer<Presentation> {
    override fun read(buf: ByteBuffer): Presentation {
        return try {
            Presentation.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: Presentation) = 4UL

    override fun write(value: Presentation, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

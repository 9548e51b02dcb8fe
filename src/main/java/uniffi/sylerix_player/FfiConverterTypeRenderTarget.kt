/*
 * Converts RenderTarget to a 4-byte Int of ordinal + 1 and back; for example, the third constant
 * is written as 3 and read back from index 2.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeRenderTarget: FfiConverterRustBuffer<RenderTarget> {
    override fun read(buf: ByteBuffer) = try {
        RenderTarget.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RenderTarget) = 4UL

    override fun write(value: RenderTarget, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

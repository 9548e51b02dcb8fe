/*
 * Writes SeekModel as a fixed 4-byte Int of ordinal + 1; an out-of-range value on read is rethrown
 * as a RuntimeException wrapping the index error.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeSeekModel: FfiConverterRustBuffer<SeekModel> {
    override fun read(buf: ByteBuffer) = try {
        SeekModel.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SeekModel) = 4UL

    override fun write(value: SeekModel, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Maps EngineChoice to a 4-byte integer equal to its ordinal plus one.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

object FfiConverterTypeEngineChoice: FfiConverterRustBuffer<EngineChoice> {
    override fun read(buf: ByteBuffer) = try {
        // Reading 3 gives index 2, MEDIA3; reading 0 or 4 fails.
        EngineChoice.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: EngineChoice) = 4UL

    override fun write(value: EngineChoice, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

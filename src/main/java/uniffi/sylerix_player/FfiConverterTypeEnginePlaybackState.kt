/*
 * Encodes EnginePlaybackState as a 4-byte Int tag, and decodes it by subtracting one and indexing
 * values().
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeEnginePlaybackState: FfiConverterRustBuffer<EnginePlaybackState> {
    override fun read(buf: ByteBuffer) = try {
        EnginePlaybackState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: EnginePlaybackState) = 4UL

    override fun write(value: EnginePlaybackState, buf: ByteBuffer) {
        // Writing ordinal + 1 means the first constant goes out as 1, and reading 1 returns
        // values()[0].
        buf.putInt(value.ordinal + 1)
    }
}

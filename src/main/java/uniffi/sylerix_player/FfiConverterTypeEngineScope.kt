/*
 * Encodes each EngineScope constant as a 4-byte int equal to its ordinal plus one, and decodes by
 * subtracting one and indexing values().
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeEngineScope: FfiConverterRustBuffer<EngineScope> {
    override fun read(buf: ByteBuffer): EngineScope {
        return try {
            // A stored zero, or any number past the last constant, fails this lookup.
            EngineScope.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: EngineScope) = 4UL

    override fun write(value: EngineScope, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Maps EngineId to a 4-byte Int holding its ordinal plus one, and reads it back by indexing
 * values() with that Int minus one.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeEngineId: FfiConverterRustBuffer<EngineId> {
    override fun read(buf: ByteBuffer) = try {
        EngineId.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: EngineId) = 4UL

    override fun write(value: EngineId, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

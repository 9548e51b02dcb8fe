/*
 * Wraps FfiConverterTypeEngineScope to allow null: one flag byte, 0 for absent or 1 for present,
 * followed by the scope's encoding only when present. A null therefore takes exactly one byte.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

object FfiConverterOptionalTypeEngineScope: FfiConverterRustBuffer<EngineScope?> {
    override fun read(buf: ByteBuffer): EngineScope? {
        // An empty buffer makes get throw BufferUnderflowException before any check.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeEngineScope.read(buf)
    }

    override fun allocationSize(value: EngineScope?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeEngineScope.allocationSize(value)
        }
    }

    override fun write(value: EngineScope?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeEngineScope.write(value, buf)
        }
    }
}

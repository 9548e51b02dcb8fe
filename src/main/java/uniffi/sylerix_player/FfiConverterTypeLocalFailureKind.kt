/*
 * Reads and writes LocalFailureKind as a 4-byte int that is the ordinal plus one, so with twelve
 * constants the valid stored numbers run from 1 to 12.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeLocalFailureKind: FfiConverterRustBuffer<LocalFailureKind> {
    override fun read(buf: ByteBuffer): LocalFailureKind {
        return try {
            LocalFailureKind.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            // A number outside that range surfaces as a RuntimeException wrapping the index error.
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: LocalFailureKind) = 4UL

    override fun write(value: LocalFailureKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Maps RecoveryPhase to and from a 4-byte Int equal to ordinal + 1; reading 0 or a number above
 * the constant count raises a RuntimeException.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeRecoveryPhase: FfiConverterRustBuffer<RecoveryPhase> {
    override fun read(buf: ByteBuffer) = try {
        RecoveryPhase.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RecoveryPhase) = 4UL

    override fun write(value: RecoveryPhase, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

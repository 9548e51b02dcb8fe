/*
 * Writes an optional LocalFailureKind as a leading flag byte, 0 meaning null and 1 meaning a value
 * follows in FfiConverterTypeLocalFailureKind's format. allocationSize adds that flag byte to the
 * inner size.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

object FfiConverterOptionalTypeLocalFailureKind: FfiConverterRustBuffer<LocalFailureKind?> {
    override fun read(buf: ByteBuffer): LocalFailureKind? {
        // Only a zero flag yields null; every other byte value reads a value.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLocalFailureKind.read(buf)
    }

    override fun allocationSize(value: LocalFailureKind?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLocalFailureKind.allocationSize(value)
        }
    }

    override fun write(value: LocalFailureKind?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLocalFailureKind.write(value, buf)
        }
    }
}

/*
 * Encodes a nullable Boolean as a one-byte presence flag, 0 for null and 1 otherwise, followed by
 * FfiConverterBoolean's encoding when present. read, allocationSize and write must all follow this
 * layout.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

object FfiConverterOptionalBoolean: FfiConverterRustBuffer<Boolean?> {
    override fun read(buf: ByteBuffer): Boolean? {
        // Any nonzero flag counts as present, not only 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterBoolean.read(buf)
    }

    override fun allocationSize(value: Boolean?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterBoolean.allocationSize(value)
        }
    }

    override fun write(value: Boolean?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterBoolean.write(value, buf)
        }
    }
}

package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * A one-byte tag comes first: 0 means null with no payload, any other byte means a value follows.
 */
public object FfiConverterOptionalTypeNextVs: FfiConverterRustBuffer<NextVs?> {
    override fun read(buf: ByteBuffer): NextVs? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeNextVs.read(buf)
    }

    override fun allocationSize(value: NextVs?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeNextVs.allocationSize(value)
        }
    }

    override fun write(value: NextVs?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeNextVs.write(value, buf)
        }
    }
}

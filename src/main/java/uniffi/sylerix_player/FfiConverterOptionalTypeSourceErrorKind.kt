package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * A one-byte tag comes first: 0 means null with no payload, any other byte means a value follows.
 */
public object FfiConverterOptionalTypeSourceErrorKind: FfiConverterRustBuffer<SourceErrorKind?> {
    override fun read(buf: ByteBuffer): SourceErrorKind? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSourceErrorKind.read(buf)
    }

    override fun allocationSize(value: SourceErrorKind?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSourceErrorKind.allocationSize(value)
        }
    }

    override fun write(value: SourceErrorKind?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSourceErrorKind.write(value, buf)
        }
    }
}

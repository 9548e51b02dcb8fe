package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * A one-byte tag comes first: 0 means null with no payload, any other byte means a value follows.
 */
public object FfiConverterOptionalTypePlaybackError: FfiConverterRustBuffer<PlaybackError?> {
    override fun read(buf: ByteBuffer): PlaybackError? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypePlaybackError.read(buf)
    }

    override fun allocationSize(value: PlaybackError?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypePlaybackError.allocationSize(value)
        }
    }

    override fun write(value: PlaybackError?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePlaybackError.write(value, buf)
        }
    }
}

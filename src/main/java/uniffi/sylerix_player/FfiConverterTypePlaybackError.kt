/*
 * Converts a PlaybackError to and from a ByteBuffer as code, then message, then the recoverable
 * flag, each through its own converter.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypePlaybackError: FfiConverterRustBuffer<PlaybackError> {
    override fun read(buf: ByteBuffer): PlaybackError {
        // Arguments are consumed in the order write emits them; swapping the two string reads
        // would silently exchange code and message, since both decode the same way.
        return PlaybackError(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: PlaybackError) = (
            FfiConverterString.allocationSize(value.`code`) +
            FfiConverterString.allocationSize(value.`message`) +
            FfiConverterBoolean.allocationSize(value.`recoverable`)
    )

    override fun write(value: PlaybackError, buf: ByteBuffer) {
        FfiConverterString.write(value.`code`, buf)
        FfiConverterString.write(value.`message`, buf)
        FfiConverterBoolean.write(value.`recoverable`, buf)
    }
}

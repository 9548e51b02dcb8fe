/*
 * Reads and writes VideoHead as a tagged value. Tag 1 (At) is followed by one signed 64-bit field.
 * Tags 2 to 4 (NoTimestamp, NoStream, Unavailable) carry nothing else, so they take only the 4
 * bytes of the tag.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeVideoHead: FfiConverterRustBuffer<VideoHead> {
    override fun read(buf: ByteBuffer): VideoHead {
        return when(buf.getInt()) {
            1 -> VideoHead.At(
                FfiConverterLong.read(buf),
                )
            2 -> VideoHead.NoTimestamp
            3 -> VideoHead.NoStream
            // Any tag below 1 or above 4 falls to the else branch and throws.
            4 -> VideoHead.Unavailable
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * At takes the 4-byte tag plus the size of its long field; every other variant is just the
     * 4-byte tag.
     */
    override fun allocationSize(value: VideoHead): ULong {
        return when(value) {
            is VideoHead.At -> (
                4UL
                + FfiConverterLong.allocationSize(value.`v1`)
            )
            is VideoHead.NoTimestamp -> (
                4UL
            )
            is VideoHead.NoStream -> (
                4UL
            )
            is VideoHead.Unavailable -> (
                4UL
            )
}
    }

    override fun write(value: VideoHead, buf: ByteBuffer) {
        when(value) {
            is VideoHead.At -> {
                buf.putInt(1)
                FfiConverterLong.write(value.`v1`, buf)
                Unit
            }
            is VideoHead.NoTimestamp -> {
                buf.putInt(2)
                Unit
            }
            is VideoHead.NoStream -> {
                buf.putInt(3)
                Unit
            }
            is VideoHead.Unavailable -> {
                buf.putInt(4)
                Unit
            }
}
    }
}

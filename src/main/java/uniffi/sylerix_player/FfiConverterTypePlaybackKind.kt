/*
 * Encodes PlaybackKind as a 4-byte int holding its ordinal plus one; read reverses this.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypePlaybackKind: FfiConverterRustBuffer<PlaybackKind> {
    override fun read(buf: ByteBuffer) = try {
        PlaybackKind.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    /**
     * This is a fixed 4 bytes because write uses putInt whichever constant is stored.
     */
    override fun allocationSize(value: PlaybackKind) = 4UL

    override fun write(value: PlaybackKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

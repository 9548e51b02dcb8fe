/*
 * Encodes a ChannelsState as one 4-byte Int holding ordinal + 1, so wire value 1 reads back as the
 * first constant.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeChannelsState: FfiConverterRustBuffer<ChannelsState> {
    override fun read(buf: ByteBuffer) = try {
        // A wire value of 0, a negative value, or one above the constant count falls outside
        // values() and becomes a RuntimeException.
        ChannelsState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ChannelsState) = 4UL

    override fun write(value: ChannelsState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Encodes FeedbackLevel as a 4-byte int holding its ordinal plus one, and decodes it by
 * subtracting one.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeFeedbackLevel: FfiConverterRustBuffer<FeedbackLevel> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 1 gives the first constant; 0 or an over-range value fails the array lookup and
        // is caught below.
        FeedbackLevel.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: FeedbackLevel) = 4UL

    override fun write(value: FeedbackLevel, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

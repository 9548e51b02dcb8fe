/*
 * Maps ErrorCardAction to a 4-byte int holding the ordinal plus one on write, and reverses that on
 * read, so allocationSize is a fixed 4.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeErrorCardAction: FfiConverterRustBuffer<ErrorCardAction> {
    override fun read(buf: ByteBuffer): ErrorCardAction {
        return try {
            // For example, a stored 1 yields the first constant, while a stored 0 gives index -1
            // and throws.
            ErrorCardAction.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: ErrorCardAction) = 4UL

    override fun write(value: ErrorCardAction, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

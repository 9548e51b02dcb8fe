/*
 * Serializes SearchScope as a 4-byte Int one greater than its ordinal, and on read subtracts one
 * to index the enum's constants.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeSearchScope: FfiConverterRustBuffer<SearchScope> {
    override fun read(buf: ByteBuffer) = try {
        SearchScope.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SearchScope) = 4UL

    override fun write(value: SearchScope, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

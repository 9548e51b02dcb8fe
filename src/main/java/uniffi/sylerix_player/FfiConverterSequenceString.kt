/*
 * Carries a list of strings inside a RustBuffer, each item in FfiConverterString's i32-length
 * UTF-8 form.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * An i32 item count, then the items back to back.
 */
public object FfiConverterSequenceString: FfiConverterRustBuffer<List<kotlin.String>> {
    override fun read(buf: ByteBuffer): List<kotlin.String> {
        val len = buf.getInt()
        // No item carries an end marker, so each read must move buf past its own bytes; the count
        // alone tells where the list ends.
        return List<kotlin.String>(len) {
            FfiConverterString.read(buf)
        }
    }

    override fun allocationSize(value: List<kotlin.String>): ULong {
        val sizeForLength = 4UL
        // This is an upper bound. For example, ["ab", ""] gives 4 + 10 + 4 = 18, while write puts
        // 4 + 6 + 4 = 14 bytes.
        val sizeForItems = value.map { FfiConverterString.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<kotlin.String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterString.write(it, buf)
        }
    }
}

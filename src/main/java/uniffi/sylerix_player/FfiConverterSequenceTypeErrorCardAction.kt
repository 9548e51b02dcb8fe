/*
 * Encodes a list of ErrorCardAction as a 4-byte count followed by each element in order. read
 * takes the count, then calls the element converter that many times, so the elements must sit
 * right after the count.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

object FfiConverterSequenceTypeErrorCardAction: FfiConverterRustBuffer<List<ErrorCardAction>> {
    override fun read(buf: ByteBuffer): List<ErrorCardAction> {
        // A negative count makes List throw IllegalArgumentException.
        val len = buf.getInt()
        return List<ErrorCardAction>(len) {
            FfiConverterTypeErrorCardAction.read(buf)
        }
    }

    override fun allocationSize(value: List<ErrorCardAction>): ULong {
        val sizeForLength = 4UL
        // An empty list sums to zero, so its total is 4 bytes.
        val sizeForItems = value.map { FfiConverterTypeErrorCardAction.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ErrorCardAction>, buf: ByteBuffer) {
        // Writing the count first is what read expects.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeErrorCardAction.write(it, buf)
        }
    }
}

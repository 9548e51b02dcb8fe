/*
 * Carries a list of ChannelVs records inside a RustBuffer, each one written and read by
 * FfiConverterTypeChannelVs.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * An i32 item count, then the items back to back.
 */
public object FfiConverterSequenceTypeChannelVs: FfiConverterRustBuffer<List<ChannelVs>> {
    override fun read(buf: ByteBuffer): List<ChannelVs> {
        val len = buf.getInt()
        // There are no per-item lengths, so each record must be read in full before the next one
        // starts.
        return List<ChannelVs>(len) {
            FfiConverterTypeChannelVs.read(buf)
        }
    }

    override fun allocationSize(value: List<ChannelVs>): ULong {
        val sizeForLength = 4UL
        // Each record's size comes from the same converter that writes it, which keeps this sum in
        // step with write.
        val sizeForItems = value.map { FfiConverterTypeChannelVs.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ChannelVs>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeChannelVs.write(it, buf)
        }
    }
}

/*
 * Carries a list of TrackVs records inside a RustBuffer, each one handled by
 * FfiConverterTypeTrackVs.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * An i32 item count, then the items back to back.
 */
public object FfiConverterSequenceTypeTrackVs: FfiConverterRustBuffer<List<TrackVs>> {
    override fun read(buf: ByteBuffer): List<TrackVs> {
        // An empty list is just a 4-byte zero count, and read returns an empty list for it.
        val len = buf.getInt()
        return List<TrackVs>(len) {
            FfiConverterTypeTrackVs.read(buf)
        }
    }

    override fun allocationSize(value: List<TrackVs>): ULong {
        val sizeForLength = 4UL
        // Item sizes come from the converter that writes them, so any slack in their bounds
        // carries into this total.
        val sizeForItems = value.map { FfiConverterTypeTrackVs.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TrackVs>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTrackVs.write(it, buf)
        }
    }
}

/*
 * Serialises a TrackVs record as its six fields back to back (id, kind, lang, channels, title,
 * selected), with no tag or length of its own, and hands each field to its type's converter.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeTrackVs: FfiConverterRustBuffer<TrackVs> {
    override fun read(buf: ByteBuffer): TrackVs {
        // The arguments follow the write order exactly; swapping two of the strings here would
        // still parse but would fill the wrong fields.
        return TrackVs(
            FfiConverterString.read(buf),
            FfiConverterTypeTrackKind.read(buf),
            FfiConverterString.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The total is the sum of each field converter's size, so it matches write only while both
     * list the same fields.
     */
    override fun allocationSize(value: TrackVs): ULong {
        return (
            FfiConverterString.allocationSize(value.`id`)
            + FfiConverterTypeTrackKind.allocationSize(value.`kind`)
            + FfiConverterString.allocationSize(value.`lang`)
            + FfiConverterInt.allocationSize(value.`channels`)
            + FfiConverterString.allocationSize(value.`title`)
            + FfiConverterBoolean.allocationSize(value.`selected`)
        )
    }

    override fun write(value: TrackVs, buf: ByteBuffer) {
            FfiConverterString.write(value.`id`, buf)
            FfiConverterTypeTrackKind.write(value.`kind`, buf)
            FfiConverterString.write(value.`lang`, buf)
            FfiConverterInt.write(value.`channels`, buf)
            FfiConverterString.write(value.`title`, buf)
            FfiConverterBoolean.write(value.`selected`, buf)
    }
}

/*
 * Reads and writes SourceHealthOrigin values in a byte buffer as a 4-byte tag followed by that
 * variant's fields. Tag 1 is Probe, which carries an unsigned 64-bit value and then a string. Tags
 * 2 and 3 are Transition and Snapshot, which each carry one string. read, write and allocationSize
 * must agree on the tag numbers and the field order, because the buffer holds no other markers.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeSourceHealthOrigin: FfiConverterRustBuffer<SourceHealthOrigin> {
    override fun read(buf: ByteBuffer): SourceHealthOrigin {
        // A tag outside 1 to 3 ends decoding with a RuntimeException.
        return when(buf.getInt()) {
            1 -> SourceHealthOrigin.Probe(
                FfiConverterULong.read(buf),
                FfiConverterString.read(buf),
                )
            2 -> SourceHealthOrigin.Transition(
                FfiConverterString.read(buf),
                )
            3 -> SourceHealthOrigin.Snapshot(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Probe needs 4 + 8 bytes plus its string's size, and the other two variants need 4 bytes plus
     * their string's size.
     */
    override fun allocationSize(value: SourceHealthOrigin): ULong {
        return when(value) {
            is SourceHealthOrigin.Probe -> (
                4UL
                + FfiConverterULong.allocationSize(value.`epoch_s`)
                + FfiConverterString.allocationSize(value.`contentId`)
            )
            is SourceHealthOrigin.Transition -> (
                4UL
                + FfiConverterString.allocationSize(value.`contentId`)
            )
            is SourceHealthOrigin.Snapshot -> (
                4UL
                + FfiConverterString.allocationSize(value.`contentId`)
            )
}
    }

    override fun write(value: SourceHealthOrigin, buf: ByteBuffer) {
        when(value) {
            is SourceHealthOrigin.Probe -> {
                buf.putInt(1)
                FfiConverterULong.write(value.`epoch_s`, buf)
                FfiConverterString.write(value.`contentId`, buf)
                Unit
            }
            is SourceHealthOrigin.Transition -> {
                buf.putInt(2)
                FfiConverterString.write(value.`contentId`, buf)
                Unit
            }
            is SourceHealthOrigin.Snapshot -> {
                buf.putInt(3)
                FfiConverterString.write(value.`contentId`, buf)
                Unit
            }
}
    }
}

/*
 * Optional StartAlign encoding: one flag byte, 0 for null and 1 for present, followed by
 * FfiConverterTypeStartAlign's bytes only in the present case. The three methods share this
 * layout.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

object FfiConverterOptionalTypeStartAlign: FfiConverterRustBuffer<StartAlign?> {
    override fun read(buf: ByteBuffer): StartAlign? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeStartAlign.read(buf)
    }

    override fun allocationSize(value: StartAlign?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // One extra byte for the presence flag.
            return 1UL + FfiConverterTypeStartAlign.allocationSize(value)
        }
    }

    override fun write(value: StartAlign?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeStartAlign.write(value, buf)
        }
    }
}

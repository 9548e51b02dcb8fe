/*
 * Converts a NextVs record to and from a ByteBuffer as two strings, title then thumbnailUrl, using
 * the shared string converter.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeNextVs: FfiConverterRustBuffer<NextVs> {
    override fun read(buf: ByteBuffer): NextVs {
        // Constructor arguments are positional, so the first string read must be the title that
        // write puts first.
        return NextVs(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: NextVs) = (
            FfiConverterString.allocationSize(value.`title`) +
            FfiConverterString.allocationSize(value.`thumbnailUrl`)
    )

    override fun write(value: NextVs, buf: ByteBuffer) {
        FfiConverterString.write(value.`title`, buf)
        FfiConverterString.write(value.`thumbnailUrl`, buf)
    }
}

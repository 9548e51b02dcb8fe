/*
 * Packs a PictureSize into a ByteBuffer as two ints, width then height, and unpacks them in the
 * same order.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypePictureSize: FfiConverterRustBuffer<PictureSize> {
    override fun read(buf: ByteBuffer): PictureSize {
        return PictureSize(
            FfiConverterInt.read(buf),
            FfiConverterInt.read(buf),
        )
    }

    /**
     * Both fields use FfiConverterInt, so the total is twice one int's encoded size.
     */
    override fun allocationSize(value: PictureSize) = (
            FfiConverterInt.allocationSize(value.`width`) +
            FfiConverterInt.allocationSize(value.`height`)
    )

    override fun write(value: PictureSize, buf: ByteBuffer) {
        FfiConverterInt.write(value.`width`, buf)
        FfiConverterInt.write(value.`height`, buf)
    }
}

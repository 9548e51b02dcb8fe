/*
 * Serializes PictureMode as its zoom followed by its ratio, each handled by that type's own
 * converter; read, write and allocationSize keep this same order.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypePictureMode: FfiConverterRustBuffer<PictureMode> {
    override fun read(buf: ByteBuffer): PictureMode {
        // Zoom must be read first because write puts it first and nothing marks where one field
        // ends.
        return PictureMode(
            FfiConverterTypeZoom.read(buf),
            FfiConverterTypeRatio.read(buf),
        )
    }

    override fun allocationSize(value: PictureMode) = (
            FfiConverterTypeZoom.allocationSize(value.`zoom`) +
            FfiConverterTypeRatio.allocationSize(value.`ratio`)
    )

    override fun write(value: PictureMode, buf: ByteBuffer) {
        FfiConverterTypeZoom.write(value.`zoom`, buf)
        FfiConverterTypeRatio.write(value.`ratio`, buf)
    }
}

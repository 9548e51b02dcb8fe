/*
 * Converts EngineHints to and from a buffer by passing its single optional audioTracks field to
 * the optional UInt converter.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeEngineHints: FfiConverterRustBuffer<EngineHints> {
    override fun read(buf: ByteBuffer): EngineHints {
        return EngineHints(
            FfiConverterOptionalUInt.read(buf),
        )
    }

    /**
     * The size is only that optional field's encoding, with no variant tag before it.
     */
    override fun allocationSize(value: EngineHints) = (
            FfiConverterOptionalUInt.allocationSize(value.`audioTracks`)
    )

    override fun write(value: EngineHints, buf: ByteBuffer) {
            FfiConverterOptionalUInt.write(value.`audioTracks`, buf)
    }
}

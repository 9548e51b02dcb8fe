/*
 * Converts Capabilities to and from the byte layout shared with the native core by handing each
 * field to its own converter in one fixed order. allocationSize gives the byte count that write
 * then fills. read, allocationSize and write must all visit the fields in that same order, because
 * the layout carries no markers between fields.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * Fields in declaration order with no tags: seekModel, continuityKind, searchScope (i32 each),
 * then hasEpg, hasEpisodes, hasDetailPanel (one byte each).
 */
public object FfiConverterTypeCapabilities: FfiConverterRustBuffer<Capabilities> {
    /**
     * Each field converter reads from the buffer's current position and advances it for the next
     * one, so swapping two of these arguments would misread every field after them.
     */
    override fun read(buf: ByteBuffer): Capabilities {
        return Capabilities(
            FfiConverterTypeSeekModel.read(buf),
            FfiConverterTypeContinuityKind.read(buf),
            FfiConverterTypeSearchScope.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: Capabilities) = (
            FfiConverterTypeSeekModel.allocationSize(value.`seekModel`) +
            FfiConverterTypeContinuityKind.allocationSize(value.`continuityKind`) +
            FfiConverterTypeSearchScope.allocationSize(value.`searchScope`) +
            FfiConverterBoolean.allocationSize(value.`hasEpg`) +
            FfiConverterBoolean.allocationSize(value.`hasEpisodes`) +
            FfiConverterBoolean.allocationSize(value.`hasDetailPanel`)
    )

    /**
     * The write order must match read, or a round trip through the native side would swap fields.
     */
    override fun write(value: Capabilities, buf: ByteBuffer) {
        FfiConverterTypeSeekModel.write(value.`seekModel`, buf)
        FfiConverterTypeContinuityKind.write(value.`continuityKind`, buf)
        FfiConverterTypeSearchScope.write(value.`searchScope`, buf)
        FfiConverterBoolean.write(value.`hasEpg`, buf)
        FfiConverterBoolean.write(value.`hasEpisodes`, buf)
        FfiConverterBoolean.write(value.`hasDetailPanel`, buf)
    }
}

/*
 * Serializes a PlaybackRequest as its kind, contentId and params, reusing
 * FfiConverterTypePlaybackKind for the kind and the string converter for the other two.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypePlaybackRequest: FfiConverterRustBuffer<PlaybackRequest> {
    override fun read(buf: ByteBuffer): PlaybackRequest {
        // The kind is read first, so a bad kind value throws before either string is consumed.
        return PlaybackRequest(
            FfiConverterTypePlaybackKind.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * The size is the kind's fixed int plus both strings' encoded sizes.
     */
    override fun allocationSize(value: PlaybackRequest) = (
            FfiConverterTypePlaybackKind.allocationSize(value.`kind`) +
            FfiConverterString.allocationSize(value.`contentId`) +
            FfiConverterString.allocationSize(value.`params`)
    )

    override fun write(value: PlaybackRequest, buf: ByteBuffer) {
        FfiConverterTypePlaybackKind.write(value.`kind`, buf)
        FfiConverterString.write(value.`contentId`, buf)
        FfiConverterString.write(value.`params`, buf)
    }
}

/*
 * Serializes a FeedbackVs record field by field into a ByteBuffer by delegating to each field's
 * converter, and rebuilds it in the same order. read, write and the constructor's argument order
 * must all agree, because the fields carry no tags or boundaries.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

public object FfiConverterTypeFeedbackVs: FfiConverterRustBuffer<FeedbackVs> {
    override fun read(buf: ByteBuffer): FeedbackVs {
        return FeedbackVs(
            FfiConverterTypeFeedbackLevel.read(buf),
            FfiConverterTypeRecoveryPhase.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterOptionalTypeSourceErrorKind.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The byte count is the sum of each field's own size, so a buffer of exactly this length holds
     * one write.
     */
    override fun allocationSize(value: FeedbackVs) = (
            FfiConverterTypeFeedbackLevel.allocationSize(value.`level`) +
            FfiConverterTypeRecoveryPhase.allocationSize(value.`recoveryPhase`) +
            FfiConverterLong.allocationSize(value.`stalledMs`) +
            FfiConverterOptionalTypeSourceErrorKind.allocationSize(value.`errorKind`) +
            FfiConverterBoolean.allocationSize(value.`isLive`)
    )

    override fun write(value: FeedbackVs, buf: ByteBuffer) {
        FfiConverterTypeFeedbackLevel.write(value.`level`, buf)
        FfiConverterTypeRecoveryPhase.write(value.`recoveryPhase`, buf)
        FfiConverterLong.write(value.`stalledMs`, buf)
        FfiConverterOptionalTypeSourceErrorKind.write(value.`errorKind`, buf)
        FfiConverterBoolean.write(value.`isLive`, buf)
    }
}

/*
 * Serializes a PlaybackViewState record to and from a byte buffer by handing each field, in a
 * fixed sequence, to that field's own converter. read pulls the fields from the buffer's current
 * position and passes them positionally to the PlaybackViewState constructor. allocationSize sums
 * the per-field sizes so a buffer can be sized before writing, and write emits the same fields in
 * the same order. The methods share no state; they rely only on that field order matching across
 * all three and across whatever produces or consumes the bytes.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * Singleton with no fields, so one instance serves every call from any caller.
 */
public object FfiConverterTypePlaybackViewState: FfiConverterRustBuffer<PlaybackViewState> {
    override fun read(buf: ByteBuffer): PlaybackViewState {
        // Each converter call advances the buffer's position, so argument order here is the wire
        // order and must also match the constructor's parameter order. The five consecutive Long
        // reads, for instance, land in the fourth to eighth constructor parameters, which write
        // fills from positionMs through bufferedMs. Swapping two same-typed reads would still
        // compile but silently exchange values, while a type mismatch would misalign every later
        // field.
        return PlaybackViewState(
            FfiConverterTypeLifecycle.read(buf),
            FfiConverterTypeRenderTarget.read(buf),
            FfiConverterTypeEngineId.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterSequenceTypeTrackVs.read(buf),
            FfiConverterTypeCapabilities.read(buf),
            FfiConverterOptionalTypeNextVs.read(buf),
            FfiConverterOptionalTypePlaybackError.read(buf),
            FfiConverterTypeFeedbackVs.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        FfiConverterULong.read(buf),
        FfiConverterTypeSourceHealth.read(buf),
        FfiConverterTypeSourceHint.read(buf),
        FfiConverterTypeChannelsState.read(buf),
        FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Result is the byte count write produces, summed field by field. Fixed-size parts add
     * constants; renderTarget and sourceHealth, for example, add 4 bytes each. Sequences,
     * optionals and strings vary with content. A field added to write but not here leaves the
     * buffer sized from this total too small.
     */
    override fun allocationSize(value: PlaybackViewState) = (
            FfiConverterTypeLifecycle.allocationSize(value.`lifecycle`) +
            FfiConverterTypeRenderTarget.allocationSize(value.`renderTarget`) +
            FfiConverterTypeEngineId.allocationSize(value.`engine`) +
            FfiConverterLong.allocationSize(value.`positionMs`) +
            FfiConverterLong.allocationSize(value.`durationMs`) +
            FfiConverterLong.allocationSize(value.`seekableStartMs`) +
            FfiConverterLong.allocationSize(value.`seekableEndMs`) +
            FfiConverterLong.allocationSize(value.`bufferedMs`) +
            FfiConverterSequenceTypeTrackVs.allocationSize(value.`tracks`) +
            FfiConverterTypeCapabilities.allocationSize(value.`capabilities`) +
            FfiConverterOptionalTypeNextVs.allocationSize(value.`nextAffordance`) +
            FfiConverterOptionalTypePlaybackError.allocationSize(value.`error`) +
            FfiConverterTypeFeedbackVs.allocationSize(value.`feedback`) +
            FfiConverterBoolean.allocationSize(value.`networkInsufficient`) +
            FfiConverterBoolean.allocationSize(value.`gateDeep`) +
            FfiConverterLong.allocationSize(value.`gateTargetMs`) +
            FfiConverterLong.allocationSize(value.`gateHeldProgressMs`) +
            FfiConverterLong.allocationSize(value.`videoWidth`) +
            FfiConverterLong.allocationSize(value.`videoHeight`) +
            FfiConverterOptionalInt.allocationSize(value.`catchupEndHint`) +
            FfiConverterString.allocationSize(value.`programTitle`) +
            FfiConverterString.allocationSize(value.`subtitleText`) +
            FfiConverterULong.allocationSize(value.`surfaceEpoch`) +
            FfiConverterTypeSourceHealth.allocationSize(value.`sourceHealth`) +
            FfiConverterTypeSourceHint.allocationSize(value.`sourceHint`) +
            FfiConverterTypeChannelsState.allocationSize(value.`channelsState`) +
            FfiConverterString.allocationSize(value.`failureCode`) +
            FfiConverterBoolean.allocationSize(value.`slateStatic`)
    )

    /**
     * Mirrors read with the same fields in the same order, each converter appending at the
     * buffer's current position. The buffer therefore needs at least allocationSize(value) bytes
     * remaining.
     */
    override fun write(value: PlaybackViewState, buf: ByteBuffer) {
        FfiConverterTypeLifecycle.write(value.`lifecycle`, buf)
        FfiConverterTypeRenderTarget.write(value.`renderTarget`, buf)
        FfiConverterTypeEngineId.write(value.`engine`, buf)
        FfiConverterLong.write(value.`positionMs`, buf)
        FfiConverterLong.write(value.`durationMs`, buf)
        FfiConverterLong.write(value.`seekableStartMs`, buf)
        FfiConverterLong.write(value.`seekableEndMs`, buf)
        FfiConverterLong.write(value.`bufferedMs`, buf)
        FfiConverterSequenceTypeTrackVs.write(value.`tracks`, buf)
        FfiConverterTypeCapabilities.write(value.`capabilities`, buf)
        FfiConverterOptionalTypeNextVs.write(value.`nextAffordance`, buf)
        FfiConverterOptionalTypePlaybackError.write(value.`error`, buf)
        FfiConverterTypeFeedbackVs.write(value.`feedback`, buf)
        FfiConverterBoolean.write(value.`networkInsufficient`, buf)
        FfiConverterBoolean.write(value.`gateDeep`, buf)
        FfiConverterLong.write(value.`gateTargetMs`, buf)
        FfiConverterLong.write(value.`gateHeldProgressMs`, buf)
        FfiConverterLong.write(value.`videoWidth`, buf)
        FfiConverterLong.write(value.`videoHeight`, buf)
        FfiConverterOptionalInt.write(value.`catchupEndHint`, buf)
        FfiConverterString.write(value.`programTitle`, buf)
        FfiConverterString.write(value.`subtitleText`, buf)
        // surfaceEpoch is unsigned, so it goes through FfiConverterULong rather than the
        // FfiConverterLong used for the millisecond and size fields.
        FfiConverterULong.write(value.`surfaceEpoch`, buf)
        FfiConverterTypeSourceHealth.write(value.`sourceHealth`, buf)
        FfiConverterTypeSourceHint.write(value.`sourceHint`, buf)
        FfiConverterTypeChannelsState.write(value.`channelsState`, buf)
        FfiConverterString.write(value.`failureCode`, buf)
        FfiConverterBoolean.write(value.`slateStatic`, buf)
    }
}

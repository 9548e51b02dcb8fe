/*
 * Serialises OpenProfile as four fields in a fixed order: buffer profile, optional startMuted,
 * holdOnFailure, then optional startAlign. Read, write and allocationSize must keep this same
 * sequence, because the buffer carries no field names and any reordering would misread every later
 * field.
 */
package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeOpenProfile: FfiConverterRustBuffer<OpenProfile> {
    override fun read(buf: ByteBuffer): OpenProfile {
        return OpenProfile(
            buffer = FfiConverterTypeBufferProfile.read(buf),
            startMuted = FfiConverterOptionalBoolean.read(buf),
            holdOnFailure = FfiConverterBoolean.read(buf),
            startAlign = FfiConverterOptionalTypeStartAlign.read(buf),
        )
    }

    /**
     * The total is the sum of the four converters' sizes, so a null optional field adds whatever
     * its converter reports for null.
     */
    override fun allocationSize(value: OpenProfile) = (
            FfiConverterTypeBufferProfile.allocationSize(value.buffer) +
            FfiConverterOptionalBoolean.allocationSize(value.startMuted) +
            FfiConverterBoolean.allocationSize(value.holdOnFailure) +
            FfiConverterOptionalTypeStartAlign.allocationSize(value.startAlign)
    )

    override fun write(value: OpenProfile, buf: ByteBuffer) {
        FfiConverterTypeBufferProfile.write(value.buffer, buf)
        FfiConverterOptionalBoolean.write(value.startMuted, buf)
        FfiConverterBoolean.write(value.holdOnFailure, buf)
        FfiConverterOptionalTypeStartAlign.write(value.startAlign, buf)
    }
}

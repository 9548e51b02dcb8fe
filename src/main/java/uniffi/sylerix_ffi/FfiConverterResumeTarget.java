/*
 * Converts a PlaybackStart to and from a fixed 16-byte record: targetIdx as an int, resumeMs as a
 * long, and source as its PlaybackSource ordinal plus one.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;

import app.sylerix.data.PlaybackStart;
import app.sylerix.data.PlaybackSource;

public final class FfiConverterResumeTarget implements FfiConverterType {
    public static final FfiConverterResumeTarget INSTANCE = new FfiConverterResumeTarget();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (PlaybackStart) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object obj) {
        I2.i_2.e("value", (PlaybackStart) obj);
        // The size never depends on the value: 4 bytes for targetIdx, 8 for resumeMs and 4 for
        // source.
        return 16L;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        int i = byteBuffer.getInt();
        long j = byteBuffer.getLong();
        PlaybackSource sourceKind;
        try {
            // A wire value outside 1 to the number of PlaybackSource constants indexes out of
            // range and becomes the RuntimeException below.
            sourceKind = PlaybackSource.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
        I2.i_2.e("source", sourceKind);
        PlaybackStart resumeTarget = new PlaybackStart();
        resumeTarget.targetIdx = i;
        resumeTarget.resumeMs = j;
        resumeTarget.source = sourceKind;
        return resumeTarget;
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        PlaybackStart resumeTarget = (PlaybackStart) obj;
        I2.i_2.e("value", resumeTarget);
        byteBuffer.putInt(resumeTarget.targetIdx);
        byteBuffer.putLong(resumeTarget.resumeMs);
        // The field order here must match read: int, then long, then the enum int.
        byteBuffer.putInt(resumeTarget.source.ordinal() + 1);
    }
}

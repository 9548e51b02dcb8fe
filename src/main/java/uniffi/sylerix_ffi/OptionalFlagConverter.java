/*
 * Carries a nullable RepeatMode as a presence byte followed, when present, by the constant's
 * ordinal plus one as a four-byte int. allocationSize_I7RO_PI accordingly reserves 1 byte for null
 * and 5 otherwise.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.RepeatMode;
import java.nio.ByteBuffer;

public final class OptionalFlagConverter implements FfiConverterType {
    public static final OptionalFlagConverter INSTANCE = new OptionalFlagConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        return ((RepeatMode) value) == null ? 1L : 5L;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        if (byteBuffer.get() == 0) {
            return null;
        }
        try {
            // After a nonzero presence byte, int 1 selects the first constant. A value of 0 or an
            // out-of-range value surfaces as a RuntimeException wrapping the index error.
            return RepeatMode.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        RepeatMode repeatMode = (RepeatMode) obj;
        if (repeatMode == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // The +1 keeps the stored int aligned with the -1 in read.
            byteBuffer.putInt(repeatMode.ordinal() + 1);
        }
    }
}

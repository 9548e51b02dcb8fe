package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;

import app.sylerix.data.RepeatMode;

/**
 * An RepeatMode is sent as a four-byte int holding ordinal plus one, so the first constant is 1.
 * Reordering the enum constants changes the values on the wire.
 */
public final class FfiConverterEnumItemKind implements FfiConverterType {
    public static final FfiConverterEnumItemKind INSTANCE = new FfiConverterEnumItemKind();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (RepeatMode) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object obj) {
        I2.i_2.e("value", (RepeatMode) obj);
        return 4L;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        try {
            // Values below 1 or above the number of constants throw.
            return RepeatMode.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        RepeatMode itemKind = (RepeatMode) obj;
        I2.i_2.e("value", itemKind);
        byteBuffer.putInt(itemKind.ordinal() + 1);
    }
}

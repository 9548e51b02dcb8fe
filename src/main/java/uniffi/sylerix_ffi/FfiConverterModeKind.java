package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;

import app.sylerix.data.SwitchReason;

/**
 * A SwitchReason is sent as a four-byte int holding ordinal plus one, so the first constant is 1.
 * Reordering the enum constants changes the values on the wire.
 */
public final class FfiConverterModeKind implements FfiConverterType {
    public static final FfiConverterModeKind INSTANCE = new FfiConverterModeKind();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (SwitchReason) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object obj) {
        I2.i_2.e("value", (SwitchReason) obj);
        return 4L;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        try {
            // Values below 1 or above the number of constants throw.
            return SwitchReason.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        SwitchReason modeKind = (SwitchReason) obj;
        I2.i_2.e("value", modeKind);
        byteBuffer.putInt(modeKind.ordinal() + 1);
    }
}

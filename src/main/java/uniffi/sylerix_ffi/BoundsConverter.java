/*
 * Serializes Bounds as four longs in left, top, right, bottom order. read and write keep that same
 * order, and the size is fixed because no field has a variable length.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.Bounds;
import java.nio.ByteBuffer;

public final class BoundsConverter implements FfiConverterType {
    public static final BoundsConverter INSTANCE = new BoundsConverter();

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final Object lift(RustBuffer.ByValue byValue) {
        return (Bounds) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final long allocationSize_I7RO_PI(Object obj) {
        I2.i_2.e("value", (Bounds) obj);
        // Four 8-byte longs, so every Bounds takes exactly 32 bytes whatever its values.
        return 0 + 8 + 8 + 8 + 8;
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final Object read(ByteBuffer byteBuffer) {
        // These reads must follow write's order; swapping two of them would silently exchange
        // coordinates without any error.
        long left = byteBuffer.getLong();
        long top = byteBuffer.getLong();
        long right = byteBuffer.getLong();
        long bottom = byteBuffer.getLong();
        Bounds bounds = new Bounds();
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
        return bounds;
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final void write(Object obj, ByteBuffer byteBuffer) {
        Bounds bounds = (Bounds) obj;
        I2.i_2.e("value", bounds);
        byteBuffer.putLong(bounds.left);
        byteBuffer.putLong(bounds.top);
        byteBuffer.putLong(bounds.right);
        byteBuffer.putLong(bounds.bottom);
    }
}

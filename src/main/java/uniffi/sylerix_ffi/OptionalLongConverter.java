/*
 * Carries an optional CancelScope as a presence byte plus an eight-byte handle.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;
import app.sylerix.data.CancelScope;

public final class OptionalLongConverter implements FfiConverterType {
    public static final OptionalLongConverter INSTANCE = new OptionalLongConverter();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (CancelScope) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        // One byte when absent; one marker plus eight handle bytes, 9, when present.
        return ((CancelScope) obj) == null ? 1 : 9;
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        if (byteBuffer.get() == 0) {
            return null;
        }
        // The handle is the long that write obtained from cloneHandle, wrapped here in a new
        // CancelScope.
        long handle = byteBuffer.getLong();
        return new CancelScope(handle);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        CancelScope cancelScope = (CancelScope) obj;
        if (cancelScope == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // The value written comes from cloneHandle, not from a field read directly.
            byteBuffer.putLong(cancelScope.cloneHandle());
        }
    }
}

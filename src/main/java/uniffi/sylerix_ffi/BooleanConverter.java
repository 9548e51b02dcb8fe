/*
 * Reads a boolean from a buffer as a single byte.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;

public final class BooleanConverter implements FfiConverter {
    public static final BooleanConverter INSTANCE = new BooleanConverter();

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        throw null;
    }

    @Override
    public Boolean read(ByteBuffer byteBuffer) {
        // One byte is consumed, and any nonzero value decodes as true, not only 1.
        return Boolean.valueOf(byteBuffer.get() != 0);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        throw null;
    }
}

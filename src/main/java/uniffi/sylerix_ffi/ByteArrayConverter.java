/*
 * Converts byte arrays to and from a length-prefixed form: a four-byte int count followed by the
 * raw bytes. lift unpacks a RustBuffer through the shared FfiConverterUtils helper.
 */
package uniffi.sylerix_ffi;

import checks.NullChecks;
import java.nio.ByteBuffer;

public final class ByteArrayConverter implements FfiConverterType {
    public static final ByteArrayConverter INSTANCE = new ByteArrayConverter();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (byte[]) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        byte[] bytes = (byte[]) obj;
        NullChecks.checkNotNull("value", bytes);
        // Four bytes for the int length prefix plus one per element, so a 10-byte array needs 14.
        return bytes.length + 4L;
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        // The length is read first and sizes the array, so get consumes exactly that many bytes.
        byte[] bytes = new byte[byteBuffer.getInt()];
        byteBuffer.get(bytes);
        return bytes;
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        byte[] bytes = (byte[]) obj;
        NullChecks.checkNotNull("value", bytes);
        byteBuffer.putInt(bytes.length);
        byteBuffer.put(bytes);
    }
}

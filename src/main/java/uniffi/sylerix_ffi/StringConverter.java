/*
 * Reads, writes and sizes UTF-8 strings for the FFI layer, where a string inside a larger buffer
 * is a 4-byte length followed by its bytes. lowerString instead places one string in a newly
 * allocated RustBuffer. The other converters in this package call allocationSizeOfString, read and
 * writeString directly.
 */
package uniffi.sylerix_ffi;

import text.Charsets;
import util.ByteBufferHelper;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

public final class StringConverter implements FfiConverter {
    public static final StringConverter INSTANCE = new StringConverter();

    // 4-byte length prefix plus at most 3 UTF-8 bytes per char
    public final long allocationSizeOfString(String str) {
        // For example, "héllo" is reserved 5*3+4 = 19 bytes, though it needs only 4+6 = 10.
        return str.length() * 3L + 4L;
    }

    /**
     * Allocates exactly the encoded length, taken from the encoded buffer's limit, and copies
     * those bytes into the new RustBuffer.
     */
    public final RustBuffer.ByValue lowerString(String str) {
        ByteBuffer byteBufferEncode = ByteBufferHelper.encode(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, str, "run(...)");
        long length = byteBufferEncode.limit();
        RustBuffer.ByValue byValue = RustBufferHelper.alloc(length);
        ByteBuffer byteBuffer = byValue.asByteBuffer();
        byteBuffer.put(byteBufferEncode);
        return byValue;
    }

    @Override
    public final String read(ByteBuffer byteBuffer) {
        // A negative length prefix makes the array allocation throw NegativeArraySizeException;
        // otherwise get consumes exactly that many bytes.
        byte[] bArr = new byte[byteBuffer.getInt()];
        byteBuffer.get(bArr);
        return new String(bArr, Charsets.UTF_8);
    }

    /**
     * Must produce what read consumes: a 4-byte length followed by the UTF-8 bytes.
     */
    public final void writeString(String str, ByteBuffer byteBuffer) {
        ByteBuffer byteBufferEncode = ByteBufferHelper.encode(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, str, "run(...)");
        ByteBufferHelper.transfer(byteBufferEncode, byteBuffer, byteBufferEncode);
    }

    // Always fails with a NullPointerException.
    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        throw null;
    }

    // Always fails with a NullPointerException.
    @Override
    public final void write(Object value, ByteBuffer byteBuffer) {
        throw null;
    }
}

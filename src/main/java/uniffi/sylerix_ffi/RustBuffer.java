package uniffi.sylerix_ffi;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A byte buffer owned by the native library: capacity, then len bytes in use at data. Buffers
 * come from ffi_sylerix_ffi_rustbuffer_alloc and go back through ffi_sylerix_ffi_rustbuffer_free;
 * Companion holds those two calls.
 */
@Structure.FieldOrder({"capacity", "len", "data"})
public class RustBuffer extends Structure {
    public static final RustBufferHelper Companion = new RustBufferHelper();

    public long capacity;
    public long len;
    public Pointer data;

    public static class ByValue extends RustBuffer implements Structure.ByValue {
    }

    public static class ByReference extends RustBuffer implements Structure.ByReference {
    }

    public static ByValue alloc(long size) {
        return RustBufferHelper.alloc(size);
    }

    public static void free(ByValue buf) {
        RustBufferHelper.free(buf);
    }

    /** The len bytes in use, big-endian; null when the buffer has no data. */
    public final ByteBuffer asByteBuffer() {
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = data.getByteBuffer(0L, len);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        return byteBuffer;
    }
}

package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;

/**
 * Reads and writes one type in the big-endian form used inside RustBuffers.
 * allocationSize_I7RO_PI gives the most bytes write may need for a value.
 */
public interface FfiConverter {
    long allocationSize_I7RO_PI(Object value);

    Object read(ByteBuffer buf);

    void write(Object value, ByteBuffer buf);
}

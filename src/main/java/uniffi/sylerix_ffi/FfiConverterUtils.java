/*
 * Moves values between Java and native byte buffers. liftFromRustBuffer reads a value out of a
 * returned buffer and frees it, and lower sizes, allocates and fills a new buffer through a
 * converter's write.
 */
package uniffi.sylerix_ffi;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class FfiConverterUtils {
    public static Object lift(FfiConverterType ffiConverterType, RustBuffer.ByValue byValue) {
        I2.i_2.e("value", byValue);
        return ffiConverterType.lift(byValue);
    }

    public static Object liftFromRustBuffer(FfiConverterType ffiConverterType, RustBuffer.ByValue byValue) {
        I2.i_2.e("rbuf", byValue);
        ByteBuffer asByteBuffer = byValue.asByteBuffer();
        I2.i_2.b(asByteBuffer);
        try {
            Object read = ffiConverterType.read(asByteBuffer);
            // Leftover bytes mean the converter's read and the native layout disagree, so they are
            // treated as an error and not ignored.
            if (asByteBuffer.hasRemaining()) {
                throw new RuntimeException("junk remaining in buffer after lifting, something is very wrong!!");
            }
            return read;
        } finally {
            RustBuffer.Companion.getClass();
            RustBufferHelper.free(byValue);
        }
    }

    public static RustBuffer.ByValue lower(FfiConverterType ffiConverterType, Object obj) {
        RustBufferHelper companion = RustBuffer.Companion;
        long allocationSize_I7RO_PI = ffiConverterType.allocationSize_I7RO_PI(obj);
        companion.getClass();
        RustBuffer.ByValue alloc = RustBufferHelper.alloc(allocationSize_I7RO_PI);
        try {
            Pointer pointer = alloc.data;
            I2.i_2.b(pointer);
            ByteBuffer byteBuffer = pointer.getByteBuffer(0L, alloc.capacity);
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
            ffiConverterType.write(obj, byteBuffer);
            // len is taken from the write position and not the capacity, because the allocation
            // size can be an overestimate, as it is for strings.
            alloc.writeField("len", Long.valueOf(byteBuffer.position()));
            return alloc;
        } catch (Throwable th) {
            RustBuffer.Companion.getClass();
            // On any failure the new buffer is freed before the error is rethrown, so no
            // allocation is left behind.
            RustBufferHelper.free(alloc);
            throw th;
        }
    }
}

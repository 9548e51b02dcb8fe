/*
 * Converts a CacheUsage record to and from six consecutive longs in a fixed order. The size is
 * therefore a constant, and read and write must keep the same field sequence.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.CacheUsage;

import java.nio.ByteBuffer;

public final class TimeRangeConverter implements FfiConverterType {
    public static final TimeRangeConverter INSTANCE = new TimeRangeConverter();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    /**
     * Ignores its argument, because every CacheUsage encodes to the same width.
     */
    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        // Six 8-byte fields.
        return 48L;
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        // The six getLong calls run in field order; reordering any of them would swap values
        // silently, with no error.
        long bytes = byteBuffer.getLong();
        long imageBytes = byteBuffer.getLong();
        long imageFiles = byteBuffer.getLong();
        long otaBytes = byteBuffer.getLong();
        long otaFiles = byteBuffer.getLong();
        long foreignBytes = byteBuffer.getLong();
        // The record is built empty and filled only after all six reads succeed, so a buffer
        // underflow leaves no partly filled object.
        CacheUsage cacheUsage = new CacheUsage();
        cacheUsage.bytes = bytes;
        cacheUsage.imageBytes = imageBytes;
        cacheUsage.imageFiles = imageFiles;
        cacheUsage.otaBytes = otaBytes;
        cacheUsage.otaFiles = otaFiles;
        cacheUsage.foreignBytes = foreignBytes;
        return cacheUsage;
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        CacheUsage cacheUsage = (CacheUsage) obj;
        // Writes in the same order that read consumes, which makes the two methods exact inverses.
        byteBuffer.putLong(cacheUsage.bytes);
        byteBuffer.putLong(cacheUsage.imageBytes);
        byteBuffer.putLong(cacheUsage.imageFiles);
        byteBuffer.putLong(cacheUsage.otaBytes);
        byteBuffer.putLong(cacheUsage.otaFiles);
        byteBuffer.putLong(cacheUsage.foreignBytes);
    }
}

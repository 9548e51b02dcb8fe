/*
 * Encodes an optional DvrCoverage as a presence byte, then startMs, endMs, an availability byte
 * and segmentCount. read and write use this same fixed order.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;
import app.sylerix.data.DvrCoverage;

public final class OptionalRangeConverter implements FfiConverterType {
    public static final OptionalRangeConverter INSTANCE = new OptionalRangeConverter();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (DvrCoverage) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        // 26 = 1 marker + 8 startMs + 8 endMs + 1 available + 8 segmentCount.
        return ((DvrCoverage) obj) == null ? 1 : 26;
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        if (byteBuffer.get() == 0) {
            return null;
        }
        long startMs = byteBuffer.getLong();
        long endMs = byteBuffer.getLong();
        // Any nonzero byte counts as available, while write emits only 0 or 1.
        boolean available = byteBuffer.get() != 0;
        long segmentCount = byteBuffer.getLong();
        DvrCoverage dvrCoverage = new DvrCoverage();
        dvrCoverage.startMs = startMs;
        dvrCoverage.endMs = endMs;
        dvrCoverage.available = available;
        dvrCoverage.segmentCount = segmentCount;
        return dvrCoverage;
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        DvrCoverage dvrCoverage = (DvrCoverage) obj;
        if (dvrCoverage == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        byteBuffer.putLong(dvrCoverage.startMs);
        byteBuffer.putLong(dvrCoverage.endMs);
        // A boolean takes one byte here, which is why the size is 26 rather than a multiple of
        // eight.
        byteBuffer.put(dvrCoverage.available ? (byte) 1 : (byte) 0);
        byteBuffer.putLong(dvrCoverage.segmentCount);
    }
}

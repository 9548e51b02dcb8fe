/*
 * Encodes an optional DvrWindow as a presence byte followed by start and end as two eight-byte
 * longs.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;
import app.sylerix.data.DvrWindow;

public final class OptionalPairConverter implements FfiConverterType {
    public static final OptionalPairConverter INSTANCE = new OptionalPairConverter();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (DvrWindow) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        // One marker byte plus two 8-byte longs gives 17.
        return ((DvrWindow) obj) == null ? 1 : 17;
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        if (byteBuffer.get() == 0) {
            return null;
        }
        // Java evaluates arguments left to right, so start is read before end, matching write's
        // order.
        return new DvrWindow(byteBuffer.getLong(), byteBuffer.getLong());
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        DvrWindow dvrWindow = (DvrWindow) obj;
        if (dvrWindow == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        byteBuffer.putLong(dvrWindow.start);
        byteBuffer.putLong(dvrWindow.end);
    }
}

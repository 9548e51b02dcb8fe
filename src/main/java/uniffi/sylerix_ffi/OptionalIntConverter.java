/*
 * Carries a nullable IntValue as a presence byte followed by its four-byte value only when
 * present, so null costs 1 byte and a value costs 5, as allocationSize_I7RO_PI reports.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;
import values.IntValue;

public final class OptionalIntConverter implements FfiConverterType {
    public static final OptionalIntConverter INSTANCE = new OptionalIntConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        return ((IntValue) value) == null ? 1L : 5L;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        if (byteBuffer.get() == 0) {
            return null;
        }
        // Any nonzero presence byte is treated as present, and exactly four more bytes are
        // consumed.
        return new IntValue(byteBuffer.getInt());
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        IntValue intValue = (IntValue) obj;
        if (intValue == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            byteBuffer.putInt(intValue.value);
        }
    }
}

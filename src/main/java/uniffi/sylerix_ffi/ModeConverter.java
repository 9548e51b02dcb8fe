/*
 * Converts a non-null DatePeriod to a four-byte int and back, using the enum's ordinal shifted up
 * by one.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.DatePeriod;
import java.nio.ByteBuffer;
import runtime.NullChecks;

public final class ModeConverter implements FfiConverterType {
    public static final ModeConverter INSTANCE = new ModeConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        NullChecks.checkParameterNotNull("value", (DatePeriod) value);
        return 4L;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        try {
            // Wire values start at 1: 1 maps to the first constant and 2 to the second. A value of
            // 0, a negative value or anything past the last constant raises an index exception,
            // which is rewrapped below.
            return DatePeriod.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        DatePeriod datePeriod = (DatePeriod) obj;
        NullChecks.checkParameterNotNull("value", datePeriod);
        // The +1 here pairs with the -1 in read, so reordering the DatePeriod constants changes
        // the values that are written.
        byteBuffer.putInt(datePeriod.ordinal() + 1);
    }
}

/*
 * Converts a nullable SpeedTestInfo to and from a byte buffer for the foreign-function boundary: a
 * presence byte, then eight fields in a fixed order. allocationSize_I7RO_PI reserves room before
 * write fills the buffer, and read must consume bytes in exactly the order writeRecord puts them,
 * so the three have to change together. Most fields are optional strings handled by
 * OptionalStringConverter. The asn field is encoded inline as a flag byte followed by a four-byte
 * int.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.SpeedTestInfo;
import java.nio.ByteBuffer;

public final class DetailConverter implements FfiConverterType {
    public static final DetailConverter INSTANCE = new DetailConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        SpeedTestInfo speedTestInfo = (SpeedTestInfo) value;
        // Starts at 1 for the presence byte, which is all a null record costs; a non-null record
        // adds each field's size on top.
        long j4 = 1;
        if (speedTestInfo != null) {
            OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
            // asn costs 1 byte when null and 5 when set (flag byte plus four-byte int), mirroring
            // the two branches in writeRecord.
            j4 = 1 + optionalStringConverter.sizeOf(speedTestInfo.ip) + optionalStringConverter.sizeOf(speedTestInfo.isp) + (speedTestInfo.asn == null ? 1L : 5L) + optionalStringConverter.sizeOf(speedTestInfo.country) + optionalStringConverter.sizeOf(speedTestInfo.region) + optionalStringConverter.sizeOf(speedTestInfo.city) + optionalStringConverter.sizeOf(speedTestInfo.colo) + optionalStringConverter.sizeOf(speedTestInfo.httpProtocol);
        }
        return j4;
    }

    @Override
    public final SpeedTestInfo read(ByteBuffer byteBuffer) {
        Integer num;
        // A zero presence byte means no record, and no further bytes are consumed for it.
        if (byteBuffer.get() == 0) {
            return null;
        }
        OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
        String readOptionalString = optionalStringConverter.read(byteBuffer);
        String readOptionalString2 = optionalStringConverter.read(byteBuffer);
        // asn sits between isp and country; its own flag byte decides whether a four-byte int
        // follows, so a wrong flag shifts every later read.
        if (byteBuffer.get() == 0) {
            num = null;
        } else {
            num = Integer.valueOf(byteBuffer.getInt());
        }
        String readOptionalString3 = optionalStringConverter.read(byteBuffer);
        String readOptionalString4 = optionalStringConverter.read(byteBuffer);
        String readOptionalString5 = optionalStringConverter.read(byteBuffer);
        String readOptionalString6 = optionalStringConverter.read(byteBuffer);
        String readOptionalString7 = optionalStringConverter.read(byteBuffer);
        // Fields are read into locals first and assigned afterwards; only the buffer order has to
        // match writeRecord, not the assignment order.
        SpeedTestInfo speedTestInfo = new SpeedTestInfo();
        speedTestInfo.ip = readOptionalString;
        speedTestInfo.isp = readOptionalString2;
        speedTestInfo.asn = num;
        speedTestInfo.country = readOptionalString3;
        speedTestInfo.region = readOptionalString4;
        speedTestInfo.city = readOptionalString5;
        speedTestInfo.colo = readOptionalString6;
        speedTestInfo.httpProtocol = readOptionalString7;
        return speedTestInfo;
    }

    public final void writeRecord(SpeedTestInfo speedTestInfo, ByteBuffer byteBuffer) {
        if (speedTestInfo == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        // read accepts any nonzero presence byte, but this side always writes 1.
        byteBuffer.put((byte) 1);
        OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
        optionalStringConverter.writeOptionalString(speedTestInfo.ip, byteBuffer);
        optionalStringConverter.writeOptionalString(speedTestInfo.isp, byteBuffer);
        Integer num = speedTestInfo.asn;
        if (num == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            byteBuffer.putInt(num.intValue());
        }
        optionalStringConverter.writeOptionalString(speedTestInfo.country, byteBuffer);
        optionalStringConverter.writeOptionalString(speedTestInfo.region, byteBuffer);
        optionalStringConverter.writeOptionalString(speedTestInfo.city, byteBuffer);
        optionalStringConverter.writeOptionalString(speedTestInfo.colo, byteBuffer);
        optionalStringConverter.writeOptionalString(speedTestInfo.httpProtocol, byteBuffer);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((SpeedTestInfo) obj, byteBuffer);
    }
}

/*
 * Handles a nullable GiftGrantStatus as a presence byte, then an eight-byte grantId, the status
 * string, and optional claimedAt and claimedDeviceType strings. writeOptionalRecord emits that
 * sequence. read consumes only the presence byte and hands the rest to
 * RecordWithOptionalStringsConverter, which must expect the same field order.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.GiftGrantStatus;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import text.Encodings;
import util.ByteBufferHelper;

public final class OptionalLabeledItemConverter implements FfiConverterType {
    public static final OptionalLabeledItemConverter INSTANCE = new OptionalLabeledItemConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        GiftGrantStatus giftGrantStatus = (GiftGrantStatus) value;
        long j4 = 1;
        if (giftGrantStatus != null) {
            // 12 covers the status string's four-byte length plus the eight-byte grantId; status
            // itself is reserved at up to three bytes per char.
            long size = giftGrantStatus.status.length() * 3L + 12L;
            String claimedAt = giftGrantStatus.claimedAt;
            // Each optional string costs 1 byte when null, otherwise a flag byte, a four-byte
            // length and up to three bytes per char; for example, a 4-char claimedDeviceType
            // reserves 17 bytes.
            long withClaimedAt = size + (claimedAt == null ? 1L : claimedAt.length() * 3L + 5L);
            String claimedDeviceType = giftGrantStatus.claimedDeviceType;
            j4 = 1 + (withClaimedAt + (claimedDeviceType == null ? 1L : claimedDeviceType.length() * 3L + 5L));
        }
        return j4;
    }

    public final void writeOptionalRecord(GiftGrantStatus giftGrantStatus, ByteBuffer byteBuffer) {
        if (giftGrantStatus == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        // grantId is written before status, so the reader must take eight bytes before the first
        // string.
        byteBuffer.putLong(giftGrantStatus.grantId);
        ByteBuffer encoded = ByteBufferHelper.encodeString(Encodings.UTF_8.newEncoder(), CodingErrorAction.REPORT, giftGrantStatus.status, "run(...)");
        ByteBufferHelper.writeBuffer(encoded, byteBuffer, encoded);
        OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
        optionalStringConverter.writeOptionalString(giftGrantStatus.claimedAt, byteBuffer);
        optionalStringConverter.writeOptionalString(giftGrantStatus.claimedDeviceType, byteBuffer);
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        // The presence byte is consumed here, so the delegate starts reading at grantId.
        return byteBuffer.get() == 0 ? null : RecordWithOptionalStringsConverter.INSTANCE.read(byteBuffer);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeOptionalRecord((GiftGrantStatus) obj, byteBuffer);
    }
}

/*
 * Serializes a GiftGrantStatus as an eight-byte grantId, a length-prefixed status string and two
 * optional strings, claimedAt and claimedDeviceType, each behind a presence byte. Writing
 * delegates the optional strings to OptionalStringConverter, while reading decodes them inline, so
 * both must agree on marker, length and bytes. NestedRecordConverter3 reads its nested status
 * through this read and repeats the size formula inline, so layout changes must reach both.
 */
package uniffi.sylerix_ffi;

import checks.NullChecks;
import codec.BufferCodec;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import app.sylerix.data.GiftGrantStatus;
import text.StringEncoding;

public final class RecordWithOptionalStringsConverter implements FfiConverterType {
    public static final RecordWithOptionalStringsConverter INSTANCE = new RecordWithOptionalStringsConverter();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (GiftGrantStatus) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        long claimedAtSize;
        long deviceTypeSize;
        GiftGrantStatus giftGrantStatus = (GiftGrantStatus) obj;
        NullChecks.checkNotNull("value", giftGrantStatus);
        // 12 = 8 for grantId + 4 for the status length prefix, plus three bytes per char of
        // status.
        long length = (giftGrantStatus.status.length() * 3L) + 12;
        String claimedAt = giftGrantStatus.claimedAt;
        if (claimedAt == null) {
            claimedAtSize = 1;
        } else {
            // Same rule as OptionalStringConverter.sizeOf: marker, length prefix and three bytes
            // per char.
            claimedAtSize = (claimedAt.length() * 3L) + 5;
        }
        long partialSize = length + claimedAtSize;
        String claimedDeviceType = giftGrantStatus.claimedDeviceType;
        if (claimedDeviceType == null) {
            deviceTypeSize = 1;
        } else {
            deviceTypeSize = (claimedDeviceType.length() * 3L) + 5;
        }
        // For status "claimed" with both optionals null: 7*3 + 12 + 1 + 1 = 35.
        return partialSize + deviceTypeSize;
    }

    @Override
    public GiftGrantStatus read(ByteBuffer byteBuffer) {
        String claimedAt;
        String claimedDeviceType = null;
        // Read order must match write: grantId, status, claimedAt, claimedDeviceType.
        long grantId = byteBuffer.getLong();
        int statusLength = byteBuffer.getInt();
        byte[] statusBytes = new byte[statusLength];
        byteBuffer.get(statusBytes);
        Charset charset = StringEncoding.CHARSET;
        String status = new String(statusBytes, charset);
        // A zero marker leaves claimedAt null and consumes nothing else.
        if (byteBuffer.get() == 0) {
            claimedAt = null;
        } else {
            byte[] claimedAtBytes = new byte[byteBuffer.getInt()];
            claimedAt = BufferCodec.readString(byteBuffer, claimedAtBytes, claimedAtBytes, charset);
        }
        // claimedDeviceType starts as null and is filled only when its marker is nonzero.
        if (byteBuffer.get() != 0) {
            byte[] deviceTypeBytes = new byte[byteBuffer.getInt()];
            claimedDeviceType = BufferCodec.readString(byteBuffer, deviceTypeBytes, deviceTypeBytes, charset);
        }
        GiftGrantStatus giftGrantStatus = new GiftGrantStatus();
        giftGrantStatus.grantId = grantId;
        giftGrantStatus.status = status;
        giftGrantStatus.claimedAt = claimedAt;
        giftGrantStatus.claimedDeviceType = claimedDeviceType;
        return giftGrantStatus;
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        GiftGrantStatus giftGrantStatus = (GiftGrantStatus) obj;
        NullChecks.checkNotNull("value", giftGrantStatus);
        // grantId goes first with no marker, since read begins with getLong.
        byteBuffer.putLong(giftGrantStatus.grantId);
        String status = giftGrantStatus.status;
        Charset charset = StringEncoding.CHARSET;
        CharsetEncoder newEncoder = charset.newEncoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
        ByteBuffer encodedStatus = BufferCodec.encode(newEncoder, codingErrorAction, status, "run(...)");
        BufferCodec.putEncoded(encodedStatus, byteBuffer, encodedStatus);
        OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
        // Each optional string writes its own presence byte, which read checks before reading a
        // length.
        optionalStringConverter.writeOptionalString(giftGrantStatus.claimedAt, byteBuffer);
        optionalStringConverter.writeOptionalString(giftGrantStatus.claimedDeviceType, byteBuffer);
    }
}

/*
 * Serializes a GiftGrantStatusResult as a length-prefixed code string followed by an optional
 * GiftGrantStatus behind a presence byte. Reading hands the inner status to
 * RecordWithOptionalStringsConverter.read. Writing hands it to
 * OptionalLabeledItemConverter.writeOptionalRecord, so those two must agree on the nested layout.
 * allocationSize_I7RO_PI repeats the nested size formula inline, reserving three bytes per char of
 * each string.
 */
package uniffi.sylerix_ffi;

import checks.NullChecks;
import codec.BufferCodec;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import app.sylerix.data.GiftGrantStatus;
import app.sylerix.data.GiftGrantStatusResult;
import text.StringEncoding;

public final class NestedRecordConverter3 implements FfiConverterType {
    public static final NestedRecordConverter3 INSTANCE = new NestedRecordConverter3();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (GiftGrantStatusResult) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        long dataSize;
        long claimedAtSize;
        GiftGrantStatusResult giftGrantStatusResult = (GiftGrantStatusResult) obj;
        NullChecks.checkNotNull("value", giftGrantStatusResult);
        // The code has no presence byte: four-byte length prefix plus three bytes per char. code
        // must be non-null or length() throws.
        long length = 4 + (giftGrantStatusResult.code.length() * 3L);
        GiftGrantStatus data = giftGrantStatusResult.data;
        if (data == null) {
            // A null data costs only its one-byte absent marker.
            dataSize = 1;
        } else {
            // Nested status size inlined: 8 for grantId plus 4 for the status length prefix gives
            // 12, plus three bytes per char.
            long statusSize = (data.status.length() * 3L) + 12;
            String claimedAt = data.claimedAt;
            if (claimedAt == null) {
                claimedAtSize = 1;
            } else {
                // Presence byte, four-byte length and three bytes per char; a 10-char claimedAt
                // reserves 35 bytes.
                claimedAtSize = (claimedAt.length() * 3L) + 5;
            }
            long partialSize = statusSize + claimedAtSize;
            String claimedDeviceType = data.claimedDeviceType;
            // The leading 1 is the presence byte for data itself. claimedDeviceType uses the same
            // 1-or-3n+5 rule as claimedAt.
            dataSize = 1 + partialSize + (claimedDeviceType != null ? (claimedDeviceType.length() * 3L) + 5 : 1);
        }
        return length + dataSize;
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        GiftGrantStatus giftGrantStatus;
        giftGrantStatus = null;
        int codeLength = byteBuffer.getInt();
        byte[] codeBytes = new byte[codeLength];
        byteBuffer.get(codeBytes);
        Charset charset = StringEncoding.CHARSET;
        String code = new String(codeBytes, charset);
        // A nonzero presence byte means a nested status follows; otherwise data stays null.
        if (byteBuffer.get() != 0) {
            giftGrantStatus = RecordWithOptionalStringsConverter.INSTANCE.read(byteBuffer);
        }
        GiftGrantStatusResult giftGrantStatusResult = new GiftGrantStatusResult();
        giftGrantStatusResult.code = code;
        giftGrantStatusResult.data = giftGrantStatus;
        return giftGrantStatusResult;
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        GiftGrantStatusResult giftGrantStatusResult = (GiftGrantStatusResult) obj;
        NullChecks.checkNotNull("value", giftGrantStatusResult);
        String code = giftGrantStatusResult.code;
        Charset charset = StringEncoding.CHARSET;
        CharsetEncoder newEncoder = charset.newEncoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
        // The code is encoded with REPORT passed as the error action, using a fresh encoder.
        ByteBuffer encodedCode = BufferCodec.encode(newEncoder, codingErrorAction, code, "run(...)");
        // Writes the encoded code first, matching read, which expects the int length and then the
        // bytes.
        BufferCodec.putEncoded(encodedCode, byteBuffer, encodedCode);
        OptionalLabeledItemConverter.INSTANCE.writeOptionalRecord(giftGrantStatusResult.data, byteBuffer);
    }
}

/*
 * Serializes a GiftGrantResult as a length-prefixed code string followed by an optional GiftGrant
 * behind a presence byte. The grant is inlined as a long grantId, a length-prefixed grantCode and
 * a long expiresInSeconds. read, write and the size estimate all follow that order.
 */
package uniffi.sylerix_ffi;

import checks.NullChecks;
import codec.BufferCodec;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import app.sylerix.data.GiftGrant;
import app.sylerix.data.GiftGrantResult;
import text.StringEncoding;

public final class RecordWithOptionalConverter implements FfiConverterType {
    public static final RecordWithOptionalConverter INSTANCE = new RecordWithOptionalConverter();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (GiftGrantResult) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        long grantSize;
        GiftGrantResult giftGrantResult = (GiftGrantResult) obj;
        NullChecks.checkNotNull("value", giftGrantResult);
        // The code is required: four-byte length prefix plus three bytes per char.
        long length = 4 + (giftGrantResult.code.length() * 3L);
        GiftGrant data = giftGrantResult.data;
        if (data == null) {
            grantSize = 1;
        } else {
            // 21 = 1 presence byte + 8 grantId + 4 length prefix + 8 expiresInSeconds; a 6-char
            // grantCode gives 39.
            grantSize = (data.grantCode.length() * 3L) + 21;
        }
        return length + grantSize;
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        GiftGrant giftGrant;
        giftGrant = null;
        int codeLength = byteBuffer.getInt();
        byte[] codeBytes = new byte[codeLength];
        byteBuffer.get(codeBytes);
        Charset charset = StringEncoding.CHARSET;
        String code = new String(codeBytes, charset);
        // Only a nonzero marker reads a grant; on zero, data remains null.
        if (byteBuffer.get() != 0) {
            long grantId = byteBuffer.getLong();
            byte[] grantCodeBytes = new byte[byteBuffer.getInt()];
            // The length read just before sizes the array that BufferCodec.readString receives
            // together with the charset.
            String grantCode = BufferCodec.readString(byteBuffer, grantCodeBytes, grantCodeBytes, charset);
            // expiresInSeconds follows grantCode, so the string must be fully consumed first.
            long expiresInSeconds = byteBuffer.getLong();
            GiftGrant readGrant = new GiftGrant();
            readGrant.grantId = grantId;
            readGrant.grantCode = grantCode;
            readGrant.expiresInSeconds = expiresInSeconds;
            giftGrant = readGrant;
        }
        GiftGrantResult giftGrantResult = new GiftGrantResult();
        giftGrantResult.code = code;
        giftGrantResult.data = giftGrant;
        return giftGrantResult;
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        GiftGrantResult giftGrantResult = (GiftGrantResult) obj;
        NullChecks.checkNotNull("value", giftGrantResult);
        String code = giftGrantResult.code;
        Charset charset = StringEncoding.CHARSET;
        CharsetEncoder newEncoder = charset.newEncoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
        ByteBuffer encodedCode = BufferCodec.encode(newEncoder, codingErrorAction, code, "run(...)");
        // The code is written first with no presence byte, matching read.
        BufferCodec.putEncoded(encodedCode, byteBuffer, encodedCode);
        GiftGrant data = giftGrantResult.data;
        if (data == null) {
            // An absent grant is a single zero byte with nothing after it.
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        byteBuffer.putLong(data.grantId);
        String grantCode = data.grantCode;
        // grantCode is required, so it is encoded directly rather than through
        // OptionalStringConverter.
        ByteBuffer encodedGrantCode = BufferCodec.encode(charset.newEncoder(), codingErrorAction, grantCode, "run(...)");
        BufferCodec.putEncoded(encodedGrantCode, byteBuffer, encodedGrantCode);
        byteBuffer.putLong(data.expiresInSeconds);
    }
}

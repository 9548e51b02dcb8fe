/*
 * Encodes a non-null GiftRevokedResult as its code string followed by an optional GiftRevoked. The
 * GiftRevoked is written as a presence byte and three eight-byte longs: relationId, giftUserId and
 * revokedSessions. read decodes in that order and builds both objects, while
 * allocationSize_I7RO_PI bounds what write emits.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.GiftRevoked;
import app.sylerix.data.GiftRevokedResult;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import runtime.NullChecks;
import text.Encodings;
import util.ByteBufferHelper;

public final class TextWithSpanConverter implements FfiConverterType {
    public static final TextWithSpanConverter INSTANCE = new TextWithSpanConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        GiftRevokedResult giftRevokedResult = (GiftRevokedResult) value;
        NullChecks.checkParameterNotNull("value", giftRevokedResult);
        // Length prefix plus up to 3 bytes per char; the optional record is a tag byte plus three longs.
        return giftRevokedResult.code.length() * 3L + 4L + (giftRevokedResult.data == null ? 1L : 25L);
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        GiftRevoked giftRevoked;
        // The code string is a four-byte length followed by that many UTF-8 bytes.
        byte[] bytes = new byte[byteBuffer.getInt()];
        byteBuffer.get(bytes);
        String readString = new String(bytes, Encodings.UTF_8);
        // A zero flag means there is no GiftRevoked, and nothing further is consumed for this
        // record.
        if (byteBuffer.get() == 0) {
            giftRevoked = null;
        } else {
            long j4 = byteBuffer.getLong();
            long j5 = byteBuffer.getLong();
            long j6 = byteBuffer.getLong();
            GiftRevoked giftRevoked2 = new GiftRevoked();
            giftRevoked2.relationId = j4;
            giftRevoked2.giftUserId = j5;
            giftRevoked2.revokedSessions = j6;
            giftRevoked = giftRevoked2;
        }
        GiftRevokedResult giftRevokedResult = new GiftRevokedResult();
        giftRevokedResult.code = readString;
        giftRevokedResult.data = giftRevoked;
        return giftRevokedResult;
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        GiftRevokedResult giftRevokedResult = (GiftRevokedResult) obj;
        NullChecks.checkParameterNotNull("value", giftRevokedResult);
        // The REPORT action makes the encoder flag unencodable input such as an unpaired surrogate
        // rather than quietly replacing it.
        ByteBuffer encoded = ByteBufferHelper.encodeString(Encodings.UTF_8.newEncoder(), CodingErrorAction.REPORT, giftRevokedResult.code, "run(...)");
        ByteBufferHelper.writeBuffer(encoded, byteBuffer, encoded);
        GiftRevoked giftRevoked = giftRevokedResult.data;
        if (giftRevoked == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        // The three longs follow the flag in the order read expects: relationId, giftUserId, then
        // revokedSessions.
        byteBuffer.put((byte) 1);
        byteBuffer.putLong(giftRevoked.relationId);
        byteBuffer.putLong(giftRevoked.giftUserId);
        byteBuffer.putLong(giftRevoked.revokedSessions);
    }
}

/*
 * Reads and writes a GrantAccount through static methods: the required giftUserId string, then
 * displayName, tokenIssuedAt and tokenExpiresAt, each preceded by a byte that is 0 for null and 1
 * when a value follows. The class is abstract and declares no instance members, so all the work
 * goes through readRecord and writeRecord, which must keep the same field order.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.GrantAccount;
import Hashing.ByteBufferHelper;
import lombok.SneakyThrows;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

public abstract class OptionalRecordConverter implements FfiConverterType {
    public static GrantAccount readRecord(ByteBuffer buf) {
        // giftUserId has no presence byte; it is read as a byte count followed by that many bytes.
        byte[] bArr = new byte[buf.getInt()];
        buf.get(bArr);
        String str = new String(bArr, N2.a_2.a);
        String str2 = null;
        // Optional fields are preceded by a presence byte.
        if (buf.get() != 0) {
            byte[] bArr2 = new byte[buf.getInt()];
            str2 = ByteBufferHelper.readString(buf, bArr2, bArr2, N2.a_2.a);
        }
        // Each timestamp takes 1 byte when null and 9 when set, and any nonzero flag means a long
        // follows.
        Long lValueOf = buf.get() == 0 ? null : Long.valueOf(buf.getLong());
        Long lValueOf2 = buf.get() == 0 ? null : Long.valueOf(buf.getLong());
        GrantAccount grantAccount = new GrantAccount();
        grantAccount.giftUserId = str;
        grantAccount.displayName = str2;
        grantAccount.tokenIssuedAt = lValueOf;
        grantAccount.tokenExpiresAt = lValueOf2;
        return grantAccount;
    }

    /**
     * SneakyThrows lets the checked CharacterCodingException from CharsetEncoder.encode escape
     * without a throws clause.
     */
    @SneakyThrows
    public static void writeRecord(GrantAccount value, ByteBuffer buf) {
        I2.i_2.e("value", value);
        String str = value.giftUserId;
        Charset charset = N2.a_2.a;
        CharsetEncoder newEncoder = charset.newEncoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
        ByteBuffer byteBuffer = ByteBufferHelper.encode(newEncoder, codingErrorAction, str, "run(...)");
        ByteBufferHelper.writeBuffer(byteBuffer, buf, byteBuffer);
        String str2 = value.displayName;
        if (str2 == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // A fresh encoder is created for this field, and with REPORT, malformed input makes
            // encode throw instead of substituting characters.
            CharsetEncoder newEncoder2 = charset.newEncoder();
            newEncoder2.onMalformedInput(codingErrorAction);
            ByteBuffer byteBuffer2 = newEncoder2.encode(CharBuffer.wrap(str2));
            I2.i_2.d("run(...)", byteBuffer2);
            ByteBufferHelper.writeBuffer(byteBuffer2, buf, byteBuffer2);
        }
        Long l = value.tokenIssuedAt;
        if (l == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            buf.putLong(l.longValue());
        }
        Long l2 = value.tokenExpiresAt;
        if (l2 == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            buf.putLong(l2.longValue());
        }
    }
}

/*
 * Serializes a V2Credential as a required kind string followed by ten nullable fields: nine
 * strings handled by OptionalStringConverter and the Boolean isRenewal, written as a presence byte
 * then a value byte. writeValue and read share one order: kind, expiresAt, deviceRowId, accountId,
 * codeId, partnerId, isRenewal, remainingDays, addedDays, grantToken, hardExpiresAt. sizeOf sums
 * the same pieces in a different order, which leaves the total unchanged.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.V2Credential;
import Hashing.ByteBufferHelper;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

public final class RecordFlaggedConverter implements FfiConverterType {
    public static final RecordFlaggedConverter INSTANCE = new RecordFlaggedConverter();

    @Override
    public final Object lift(RustBuffer.ByValue value) {
        return (V2Credential) FfiConverterUtils.liftFromRustBuffer(this, value);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        return sizeOf((V2Credential) value);
    }

    /**
     * kind is required and costs three bytes per char plus a 4-byte prefix, so kind "pro" with
     * isRenewal false gives 3 * 3 + 4 + 2 = 15 bytes before the optional strings.
     */
    public final long sizeOf(V2Credential credential) {
        I2.i_2.e("value", credential);
        String str = credential.kind;
        I2.i_2.e("value", str);
        // The optional flag takes one tag byte plus one value byte when present.
        return OptionalStringConverter.INSTANCE.sizeOf(credential.expiresAt) + OptionalStringConverter.INSTANCE.sizeOf(credential.grantToken) + OptionalStringConverter.INSTANCE.sizeOf(credential.addedDays) + OptionalStringConverter.INSTANCE.sizeOf(credential.remainingDays) + (credential.isRenewal == null ? 1 : 2) + OptionalStringConverter.INSTANCE.sizeOf(credential.partnerId) + OptionalStringConverter.INSTANCE.sizeOf(credential.codeId) + OptionalStringConverter.INSTANCE.sizeOf(credential.accountId) + OptionalStringConverter.INSTANCE.sizeOf(credential.deviceRowId) + OptionalStringConverter.INSTANCE.sizeOf(credential.hardExpiresAt) + ((long) str.length()) * 3 + 4;
    }

    @Override
    public final V2Credential read(ByteBuffer buf) {
        // kind comes first with no presence byte, just a byte count and the bytes.
        byte[] bArr = new byte[buf.getInt()];
        buf.get(bArr);
        String str = new String(bArr, N2.a_2.a);
        String strRead = OptionalStringConverter.INSTANCE.read(buf);
        String strRead2 = OptionalStringConverter.INSTANCE.read(buf);
        String strRead3 = OptionalStringConverter.INSTANCE.read(buf);
        String strRead4 = OptionalStringConverter.INSTANCE.read(buf);
        String strRead5 = OptionalStringConverter.INSTANCE.read(buf);
        // When present, the first byte says a value follows and the second is the value, where any
        // nonzero byte means true; a null isRenewal is a single zero byte.
        Boolean boolValueOf = buf.get() == 0 ? null : Boolean.valueOf(buf.get() != 0);
        String strRead6 = OptionalStringConverter.INSTANCE.read(buf);
        String strRead7 = OptionalStringConverter.INSTANCE.read(buf);
        String strRead8 = OptionalStringConverter.INSTANCE.read(buf);
        String strRead9 = OptionalStringConverter.INSTANCE.read(buf);
        // All reads run first in wire order, so the assignments below may appear in any order.
        V2Credential v2Credential = new V2Credential();
        v2Credential.kind = str;
        v2Credential.expiresAt = strRead;
        v2Credential.deviceRowId = strRead2;
        v2Credential.accountId = strRead3;
        v2Credential.codeId = strRead4;
        v2Credential.partnerId = strRead5;
        v2Credential.isRenewal = boolValueOf;
        v2Credential.remainingDays = strRead6;
        v2Credential.addedDays = strRead7;
        v2Credential.grantToken = strRead8;
        v2Credential.hardExpiresAt = strRead9;
        return v2Credential;
    }

    public final void writeValue(V2Credential credential, ByteBuffer buf) {
        I2.i_2.e("value", credential);
        String str = credential.kind;
        ByteBuffer byteBuffer = ByteBufferHelper.encode(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, str, "run(...)");
        ByteBufferHelper.writeBuffer(byteBuffer, buf, byteBuffer);
        OptionalStringConverter.INSTANCE.writeOptionalString(credential.expiresAt, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(credential.deviceRowId, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(credential.accountId, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(credential.codeId, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(credential.partnerId, buf);
        Boolean bool = credential.isRenewal;
        // Null writes only the zero byte, which is why sizeOf counts 1 for it and 2 otherwise.
        if (bool == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            buf.put(bool.booleanValue() ? (byte) 1 : (byte) 0);
        }
        OptionalStringConverter.INSTANCE.writeOptionalString(credential.remainingDays, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(credential.addedDays, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(credential.grantToken, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(credential.hardExpiresAt, buf);
    }

    /**
     * write casts and delegates to writeValue, so a value of another type fails with
     * ClassCastException.
     */
    @Override
    public final void write(Object value, ByteBuffer buf) {
        writeValue((V2Credential) value, buf);
    }
}

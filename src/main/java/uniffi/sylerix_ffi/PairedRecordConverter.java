/*
 * Serializes an ExpiredInfo as nine nullable fields: seven strings through
 * OptionalStringConverter, then historyCount and favoritesCount as a presence byte plus an
 * eight-byte value. writeValue and read walk the fields in the same order, identityId first and
 * favoritesCount last. sizeOf adds up the same pieces for allocationSize_I7RO_PI. Only the order
 * in writeValue and read matters on the wire; sizeOf lists the fields backwards, which leaves the
 * sum unchanged.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.ExpiredInfo;

import java.nio.ByteBuffer;

public final class PairedRecordConverter implements FfiConverterType {
    public static final PairedRecordConverter INSTANCE = new PairedRecordConverter();

    @Override
    public final Object lift(RustBuffer.ByValue value) {
        return (ExpiredInfo) FfiConverterUtils.liftFromRustBuffer(this, value);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        return sizeOf((ExpiredInfo) value);
    }

    /**
     * Each count costs 1 byte when null and 9 when set. With both counts set and all seven strings
     * null, the total is 18 plus seven times OptionalStringConverter's size for a null string.
     */
    public final long sizeOf(ExpiredInfo expiredInfo) {
        I2.i_2.e("value", expiredInfo);
        return OptionalStringConverter.INSTANCE.sizeOf(expiredInfo.expiresAt) + OptionalStringConverter.INSTANCE.sizeOf(expiredInfo.partnerId) + OptionalStringConverter.INSTANCE.sizeOf(expiredInfo.tenantId) + OptionalStringConverter.INSTANCE.sizeOf(expiredInfo.credentialId) + OptionalStringConverter.INSTANCE.sizeOf(expiredInfo.maskedCredential) + OptionalStringConverter.INSTANCE.sizeOf(expiredInfo.displayName) + OptionalStringConverter.INSTANCE.sizeOf(expiredInfo.identityId) + (expiredInfo.historyCount == null ? 1 : 9) + (expiredInfo.favoritesCount == null ? 1 : 9);
    }

    @Override
    public final ExpiredInfo read(ByteBuffer buf) {
        // These reads must run in the exact order writeValue writes, since fields carry no names
        // or tags on the wire.
        String strRead = OptionalStringConverter.INSTANCE.read(buf);
        String strRead2 = OptionalStringConverter.INSTANCE.read(buf);
        String strRead3 = OptionalStringConverter.INSTANCE.read(buf);
        String strRead4 = OptionalStringConverter.INSTANCE.read(buf);
        String strRead5 = OptionalStringConverter.INSTANCE.read(buf);
        String strRead6 = OptionalStringConverter.INSTANCE.read(buf);
        String strRead7 = OptionalStringConverter.INSTANCE.read(buf);
        Long lValueOf = buf.get() == 0 ? null : Long.valueOf(buf.getLong());
        // The reversed test is equivalent to the line above: a zero byte yields null.
        Long lValueOf2 = buf.get() != 0 ? Long.valueOf(buf.getLong()) : null;
        ExpiredInfo expiredInfo = new ExpiredInfo();
        expiredInfo.identityId = strRead;
        expiredInfo.displayName = strRead2;
        expiredInfo.maskedCredential = strRead3;
        expiredInfo.credentialId = strRead4;
        expiredInfo.tenantId = strRead5;
        expiredInfo.partnerId = strRead6;
        expiredInfo.expiresAt = strRead7;
        expiredInfo.historyCount = lValueOf;
        expiredInfo.favoritesCount = lValueOf2;
        return expiredInfo;
    }

    /**
     * write delegates here after the cast, and the call order below defines the layout read
     * expects.
     */
    public final void writeValue(ExpiredInfo expiredInfo, ByteBuffer buf) {
        I2.i_2.e("value", expiredInfo);
        OptionalStringConverter.INSTANCE.writeOptionalString(expiredInfo.identityId, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(expiredInfo.displayName, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(expiredInfo.maskedCredential, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(expiredInfo.credentialId, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(expiredInfo.tenantId, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(expiredInfo.partnerId, buf);
        OptionalStringConverter.INSTANCE.writeOptionalString(expiredInfo.expiresAt, buf);
        Long l = expiredInfo.historyCount;
        if (l == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            buf.putLong(l.longValue());
        }
        Long l2 = expiredInfo.favoritesCount;
        if (l2 == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            buf.putLong(l2.longValue());
        }
    }

    @Override
    public final void write(Object value, ByteBuffer buf) {
        writeValue((ExpiredInfo) value, buf);
    }
}

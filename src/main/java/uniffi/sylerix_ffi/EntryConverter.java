/*
 * Serializes a nullable SessionInfo across the foreign-function boundary. The layout is a presence
 * byte, then token, sessionId, serverPublicKey, an eight-byte expiresAt, username, a canGift byte
 * and an optional eight-byte grantHardExpiresAt. write and read walk the fields in the same order,
 * and allocationSize_I7RO_PI must cover everything write emits, so a new field has to be added to
 * all three.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.SessionInfo;
import java.nio.ByteBuffer;
import util.ByteBufferHelper;

public final class EntryConverter implements FfiConverterType {
    public static final EntryConverter INSTANCE = new EntryConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        SessionInfo sessionInfo = (SessionInfo) value;
        // Starts at 1 for the presence byte, which is all a null session costs.
        long j4 = 1;
        if (sessionInfo != null) {
            StringConverter stringConverter = StringConverter.INSTANCE;
            long tokenSize = stringConverter.allocationSizeOfString(sessionInfo.token);
            long withSessionId = stringConverter.allocationSizeOfString(sessionInfo.sessionId) + tokenSize;
            // The 8 and 1 passed here match the widths of the expiresAt long and the canGift byte
            // that write places after serverPublicKey and after username.
            long withExpiresAt = ByteBufferHelper.allocationSizeOf(stringConverter, sessionInfo.serverPublicKey, withSessionId, 8L);
            // grantHardExpiresAt costs 1 byte when null and 9 when set: a flag byte plus an
            // eight-byte long.
            j4 = 1 + (ByteBufferHelper.allocationSizeOf(stringConverter, sessionInfo.username, withExpiresAt, 1L) + (sessionInfo.grantHardExpiresAt == null ? 1L : 9L));
        }
        return j4;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        if (byteBuffer.get() == 0) {
            return null;
        }
        StringConverter stringConverter = StringConverter.INSTANCE;
        String readString = stringConverter.read(byteBuffer);
        String readString2 = stringConverter.read(byteBuffer);
        String readString3 = stringConverter.read(byteBuffer);
        long j4 = byteBuffer.getLong();
        String readString4 = stringConverter.read(byteBuffer);
        // Any nonzero byte reads as true; write only ever emits 0 or 1.
        boolean z4 = byteBuffer.get() != 0;
        // The flag byte is consumed first, and eight more bytes are read only when it is nonzero.
        Long l5 = byteBuffer.get() == 0 ? null : Long.valueOf(byteBuffer.getLong());
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.token = readString;
        sessionInfo.sessionId = readString2;
        sessionInfo.serverPublicKey = readString3;
        sessionInfo.expiresAt = j4;
        sessionInfo.username = readString4;
        sessionInfo.canGift = z4;
        sessionInfo.grantHardExpiresAt = l5;
        return sessionInfo;
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        SessionInfo sessionInfo = (SessionInfo) obj;
        if (sessionInfo == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        StringConverter stringConverter = StringConverter.INSTANCE;
        stringConverter.writeString(sessionInfo.token, byteBuffer);
        stringConverter.writeString(sessionInfo.sessionId, byteBuffer);
        stringConverter.writeString(sessionInfo.serverPublicKey, byteBuffer);
        byteBuffer.putLong(sessionInfo.expiresAt);
        stringConverter.writeString(sessionInfo.username, byteBuffer);
        byteBuffer.put(sessionInfo.canGift ? (byte) 1 : (byte) 0);
        Long l5 = sessionInfo.grantHardExpiresAt;
        // A null value leaves just the 0 flag, matching the 1-byte case in the size calculation.
        if (l5 == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        byteBuffer.putLong(l5.longValue());
    }
}

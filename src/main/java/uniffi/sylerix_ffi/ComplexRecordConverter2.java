/*
 * Converts a V2AuthResult to and from the flat byte layout used across the FFI boundary. lift
 * hands this converter and a RustBuffer to FfiConverterUtils.liftFromRustBuffer and casts the
 * result. The auth value comes first, as a 4-byte tag from 1 to 6 plus that variant's fields.
 * After it come code, field, boundDevice, takeover, expiredInfo, credential, identityId,
 * selectToken and accounts, with each nullable one behind a presence byte. read, write and
 * allocationSize_I7RO_PI must walk these fields in the same order, because nothing in the bytes
 * marks where a field starts; nested records and the account list are delegated to the other
 * converters in this package.
 */
package uniffi.sylerix_ffi;

import com.bumptech.glide.d_2;
import app.sylerix.data.Failed2;
import app.sylerix.data.ExpiredInfo;
import app.sylerix.data.GrantAccount;
import app.sylerix.data.IdleState;
import app.sylerix.data.NeedAdminPin;
import app.sylerix.data.NeedsPinSetup;
import app.sylerix.data.PinLocked;
import app.sylerix.data.SessionInfo;
import app.sylerix.data.Success;
import app.sylerix.data.Takeover;
import app.sylerix.data.V2AuthResult;
import app.sylerix.data.V2BoundDevice;
import app.sylerix.data.V2Credential;
import app.errors.IllegalCommandException;
import text.Charsets;
import util.ByteBufferHelper;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton with no instance state; callers use INSTANCE.
 */
public final class ComplexRecordConverter2 implements FfiConverterType {
    public static final ComplexRecordConverter2 INSTANCE = new ComplexRecordConverter2();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (V2AuthResult) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    /**
     * Returns an upper bound on the bytes write emits, not the exact count. Each string counts as
     * a 4-byte length plus 3 bytes per UTF-16 char, the most UTF-8 can need for one char. For
     * example, a code of "ok" counts as 2*3+4 = 10, though it takes only 6 once encoded.
     */
    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        V2AuthResult v2AuthResult = (V2AuthResult) value;
        d_2 auth = v2AuthResult.auth;
        StringConverter stringConverter = StringConverter.INSTANCE;
        // Starts at 9 for a set grantHardExpiresAt (presence byte plus 8-byte long) and drops to 1
        // when it is null.
        long grantExpirySize = 9L;
        // every variant starts with a 4-byte tag
        long authSize = 4L;
        // Success and NeedsPinSetup share the SessionInfo layout. The 8 and 1 passed to
        // addStringSize match the 8-byte expiresAt and 1-byte canGift that write puts after
        // serverPublicKey and username.
        if (auth instanceof Success) {
            SessionInfo session = ((Success) auth).session;
            long size = stringConverter.allocationSizeOfString(session.token);
            long size1 = stringConverter.allocationSizeOfString(session.sessionId) + size;
            long size2 = ByteBufferHelper.addStringSize(stringConverter, session.serverPublicKey, size1, 8L);
            long size3 = ByteBufferHelper.addStringSize(stringConverter, session.username, size2, 1L);
            if (session.grantHardExpiresAt == null) {
                grantExpirySize = 1L;
            }
            // Adds the 4-byte variant tag to the session payload.
            authSize = 4L + (size3 + grantExpirySize);
        } else if (!(auth instanceof NeedsPinSetup)) {
            if (auth instanceof NeedAdminPin) {
                // 4-byte tag plus the 1-byte invalid flag.
                authSize = 5L;
            } else if (auth instanceof PinLocked) {
                // 4-byte tag plus the 8-byte retryAfterMs.
                authSize = 12L;
            } else if (!(auth instanceof IdleState)) {
                if (!(auth instanceof Failed2)) {
                    // Any auth type outside the six known variants aborts sizing, just as write
                    // rejects it.
                    throw new IllegalCommandException(0);
                }
                Failed2 failed = (Failed2) auth;
                // The 8 covers the tag and code's length prefix, and the next line adds message
                // with its own 4-byte prefix. Code "E1" and message "bad" give 2*3+8 + 3*3+4 = 27.
                long size = failed.code.length() * 3L + 8L;
                authSize = failed.message.length() * 3L + 4L + size;
            }
        } else {
            SessionInfo session = ((NeedsPinSetup) auth).session;
            long size = stringConverter.allocationSizeOfString(session.token);
            long size1 = stringConverter.allocationSizeOfString(session.sessionId) + size;
            long size2 = ByteBufferHelper.addStringSize(stringConverter, session.serverPublicKey, size1, 8L);
            long size3 = ByteBufferHelper.addStringSize(stringConverter, session.username, size2, 1L);
            if (session.grantHardExpiresAt == null) {
                grantExpirySize = 1L;
            }
            authSize = 4L + (size3 + grantExpirySize);
        }
        // The required code string follows the auth variant.
        long codeSize = v2AuthResult.code.length() * 3L + 4L + authSize;
        String field = v2AuthResult.field;
        // Size of a null accounts list: the presence byte alone.
        long absentSize = 1L;
        // optional values take one presence byte, plus the value when set
        long fieldSize = codeSize + (field == null ? 1L : field.length() * 3L + 5L);
        V2BoundDevice boundDevice = v2AuthResult.boundDevice;
        long boundDeviceSize;
        // A set boundDevice takes its own presence byte plus two optional strings, each with its
        // own presence byte. With deviceName "a" and boundAt null this is 8+1+1 = 10.
        if (boundDevice == null) {
            boundDeviceSize = 1L;
        } else {
            String deviceName = boundDevice.deviceName;
            long deviceNameSize = deviceName == null ? 1L : deviceName.length() * 3L + 5L;
            String boundAt = boundDevice.boundAt;
            boundDeviceSize = deviceNameSize + (boundAt == null ? 1L : boundAt.length() * 3L + 5L) + 1L;
        }
        long size4 = fieldSize + boundDeviceSize;
        Takeover takeover = v2AuthResult.takeover;
        // The 6 is the presence byte, the passwordAttempted byte and the 4-byte prefix of reason.
        long size5 = size4 + (takeover == null ? 1L : takeover.reason.length() * 3L + 6L);
        ExpiredInfo expiredInfo = v2AuthResult.expiredInfo;
        // Nested records defer to their own converter's size, plus one presence byte.
        long size6 = size5 + (expiredInfo == null ? 1L : PairedRecordConverter.INSTANCE.sizeOf(expiredInfo) + 1L);
        V2Credential credential = v2AuthResult.credential;
        long size7 = size6 + (credential == null ? 1L : RecordFlaggedConverter.INSTANCE.sizeOf(credential) + 1L);
        String identityId = v2AuthResult.identityId;
        long size8 = size7 + (identityId == null ? 1L : identityId.length() * 3L + 5L);
        String selectToken = v2AuthResult.selectToken;
        long size9 = size8 + (selectToken == null ? 1L : selectToken.length() * 3L + 5L);
        ArrayList accounts = v2AuthResult.accounts;
        // The list converter's size already counts its 4-byte element count; one presence byte is
        // added on top.
        return size9 + (accounts != null ? 1L + RecordListConverter3.INSTANCE.allocationSizeOfList(accounts) : absentSize);
    }

    /**
     * Decodes fields in exactly the order write emits them. A buffer that ends early makes
     * ByteBuffer throw BufferUnderflowException partway through.
     */
    @Override
    public final Object read(ByteBuffer byteBuffer) {
        // Tag values 1 to 6 match the numbers write puts out; any other value reaches the default
        // branch.
        int variant = byteBuffer.getInt();
        StringConverter stringConverter = StringConverter.INSTANCE;
        d_2 auth;
        switch (variant) {
            case 1:
                {
                    String token = stringConverter.read(byteBuffer);
                    String sessionId = stringConverter.read(byteBuffer);
                    String serverPublicKey = stringConverter.read(byteBuffer);
                    long expiresAt = byteBuffer.getLong();
                    String username = stringConverter.read(byteBuffer);
                    // Any nonzero byte reads as true.
                    boolean canGift = byteBuffer.get() != 0;
                    // The presence byte comes first; the 8-byte long is read only when that byte
                    // is nonzero.
                    Long grantHardExpiresAt = byteBuffer.get() != 0 ? Long.valueOf(byteBuffer.getLong()) : null;
                    SessionInfo session = new SessionInfo();
                    session.token = token;
                    session.sessionId = sessionId;
                    session.serverPublicKey = serverPublicKey;
                    session.expiresAt = expiresAt;
                    session.username = username;
                    session.canGift = canGift;
                    session.grantHardExpiresAt = grantHardExpiresAt;
                    auth = new Success(session);
                    break;
                }
            // Same SessionInfo layout as case 1; only the wrapping variant differs.
            case 2:
                {
                    String token = stringConverter.read(byteBuffer);
                    String sessionId = stringConverter.read(byteBuffer);
                    String serverPublicKey = stringConverter.read(byteBuffer);
                    long expiresAt = byteBuffer.getLong();
                    String username = stringConverter.read(byteBuffer);
                    boolean canGift = byteBuffer.get() != 0;
                    Long grantHardExpiresAt = byteBuffer.get() != 0 ? Long.valueOf(byteBuffer.getLong()) : null;
                    SessionInfo session = new SessionInfo();
                    session.token = token;
                    session.sessionId = sessionId;
                    session.serverPublicKey = serverPublicKey;
                    session.expiresAt = expiresAt;
                    session.username = username;
                    session.canGift = canGift;
                    session.grantHardExpiresAt = grantHardExpiresAt;
                    auth = new NeedsPinSetup(session);
                    break;
                }
            case 3:
                {
                    boolean invalid = byteBuffer.get() != 0;
                    auth = new NeedAdminPin(invalid);
                    break;
                }
            case 4:
                {
                    long retryAfterMs = byteBuffer.getLong();
                    auth = new PinLocked(retryAfterMs);
                    break;
                }
            case 5:
                // IdleState has no payload and reuses the shared instance.
                auth = IdleState.instance;
                break;
            case 6:
                {
                    // The failure code and message are each a 4-byte length followed by that many
                    // UTF-8 bytes.
                    byte[] bArr = new byte[byteBuffer.getInt()];
                    byteBuffer.get(bArr);
                    Charset failureCharset = Charsets.UTF_8;
                    String failureCode = new String(bArr, failureCharset);
                    byte[] bArr2 = new byte[byteBuffer.getInt()];
                    String failureMessage = ByteBufferHelper.readString(byteBuffer, bArr2, bArr2, failureCharset);
                    auth = new Failed2(failureCode, failureMessage);
                    break;
                }
            default:
                throw new RuntimeException("invalid enum value, something is very wrong!!");
        }
        // The required code string, decoded the same way after the auth variant.
        byte[] bArr3 = new byte[byteBuffer.getInt()];
        byteBuffer.get(bArr3);
        Charset charset = Charsets.UTF_8;
        String code = new String(bArr3, charset);
        OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
        String field = optionalStringConverter.read(byteBuffer);
        // Presence byte for boundDevice; zero means null, and none of its inner bytes follow.
        byte boundDeviceFlag = byteBuffer.get();
        ArrayList accounts = null;
        V2BoundDevice boundDevice;
        if (boundDeviceFlag == 0) {
            boundDevice = null;
        } else {
            String deviceName;
            // deviceName and boundAt each carry their own presence byte inside the boundDevice
            // block.
            if (byteBuffer.get() == 0) {
                deviceName = null;
            } else {
                byte[] bArr4 = new byte[byteBuffer.getInt()];
                deviceName = ByteBufferHelper.readString(byteBuffer, bArr4, bArr4, charset);
            }
            String boundAt;
            if (byteBuffer.get() == 0) {
                boundAt = null;
            } else {
                byte[] bArr5 = new byte[byteBuffer.getInt()];
                boundAt = ByteBufferHelper.readString(byteBuffer, bArr5, bArr5, charset);
            }
            boundDevice = new V2BoundDevice();
            boundDevice.deviceName = deviceName;
            boundDevice.boundAt = boundAt;
        }
        byte takeoverFlag = byteBuffer.get();
        Takeover takeover;
        if (takeoverFlag == 0) {
            takeover = null;
        } else {
            // Inside takeover the flag byte comes before reason, mirroring write.
            boolean passwordAttempted = byteBuffer.get() != 0;
            byte[] bArr6 = new byte[byteBuffer.getInt()];
            String reason = ByteBufferHelper.readString(byteBuffer, bArr6, bArr6, charset);
            takeover = new Takeover();
            takeover.passwordAttempted = passwordAttempted;
            takeover.reason = reason;
        }
        // Each nested record is read only after a nonzero presence byte.
        ExpiredInfo expiredInfo = byteBuffer.get() == 0 ? null : PairedRecordConverter.INSTANCE.read(byteBuffer);
        V2Credential credential = byteBuffer.get() == 0 ? null : RecordFlaggedConverter.INSTANCE.read(byteBuffer);
        String identityId = optionalStringConverter.read(byteBuffer);
        String selectToken = optionalStringConverter.read(byteBuffer);
        // accounts stays null when the presence byte is zero. An absent list therefore differs
        // from an empty one, which is written with a count of 0.
        if (byteBuffer.get() != 0) {
            int count = byteBuffer.getInt();
            accounts = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                accounts.add(OptionalRecordConverter.readRecord(byteBuffer));
            }
        }
        V2AuthResult v2AuthResult = new V2AuthResult();
        v2AuthResult.auth = auth;
        v2AuthResult.code = code;
        v2AuthResult.field = field;
        v2AuthResult.boundDevice = boundDevice;
        v2AuthResult.takeover = takeover;
        v2AuthResult.expiredInfo = expiredInfo;
        v2AuthResult.credential = credential;
        v2AuthResult.identityId = identityId;
        v2AuthResult.selectToken = selectToken;
        v2AuthResult.accounts = accounts;
        return v2AuthResult;
    }

    /**
     * Writes at the buffer's current position. If the buffer has less room than the bytes written,
     * ByteBuffer throws BufferOverflowException; allocationSize_I7RO_PI gives the upper bound on
     * that count.
     */
    @Override
    public final void write(Object value, ByteBuffer byteBuffer) {
        V2AuthResult v2AuthResult = (V2AuthResult) value;
        d_2 auth = v2AuthResult.auth;
        StringConverter stringConverter = StringConverter.INSTANCE;
        // The order of these instanceof checks fixes the tag numbers that read switches on.
        if (auth instanceof Success) {
            byteBuffer.putInt(1);
            SessionInfo session = ((Success) auth).session;
            stringConverter.writeString(session.token, byteBuffer);
            stringConverter.writeString(session.sessionId, byteBuffer);
            stringConverter.writeString(session.serverPublicKey, byteBuffer);
            byteBuffer.putLong(session.expiresAt);
            stringConverter.writeString(session.username, byteBuffer);
            // Booleans go out as a single 0 or 1 byte.
            byteBuffer.put(session.canGift ? (byte) 1 : (byte) 0);
            Long grantHardExpiresAt = session.grantHardExpiresAt;
            if (grantHardExpiresAt == null) {
                byteBuffer.put((byte) 0);
            } else {
                byteBuffer.put((byte) 1);
                byteBuffer.putLong(grantHardExpiresAt.longValue());
            }
        } else if (auth instanceof NeedsPinSetup) {
            byteBuffer.putInt(2);
            SessionInfo session2 = ((NeedsPinSetup) auth).session;
            stringConverter.writeString(session2.token, byteBuffer);
            stringConverter.writeString(session2.sessionId, byteBuffer);
            stringConverter.writeString(session2.serverPublicKey, byteBuffer);
            byteBuffer.putLong(session2.expiresAt);
            stringConverter.writeString(session2.username, byteBuffer);
            byteBuffer.put(session2.canGift ? (byte) 1 : (byte) 0);
            Long grantHardExpiresAt2 = session2.grantHardExpiresAt;
            if (grantHardExpiresAt2 == null) {
                byteBuffer.put((byte) 0);
            } else {
                byteBuffer.put((byte) 1);
                byteBuffer.putLong(grantHardExpiresAt2.longValue());
            }
        } else if (auth instanceof NeedAdminPin) {
            byteBuffer.putInt(3);
            byteBuffer.put(((NeedAdminPin) auth).invalid ? (byte) 1 : (byte) 0);
        } else if (auth instanceof PinLocked) {
            byteBuffer.putInt(4);
            byteBuffer.putLong(((PinLocked) auth).retryAfterMs);
        } else if (auth instanceof IdleState) {
            byteBuffer.putInt(5);
        } else {
            if (!(auth instanceof Failed2)) {
                // An unknown auth subtype aborts before any tag is written.
                throw new IllegalCommandException(0);
            }
            byteBuffer.putInt(6);
            Failed2 failed = (Failed2) auth;
            stringConverter.writeString(failed.code, byteBuffer);
            stringConverter.writeString(failed.message, byteBuffer);
        }
        // code is encoded here directly rather than through writeString; read expects it as a
        // 4-byte length followed by its UTF-8 bytes.
        Charset charset = Charsets.UTF_8;
        CharsetEncoder encoder = charset.newEncoder();
        // REPORT asks the encoder to report unencodable input, such as a lone surrogate, instead
        // of substituting a replacement.
        CodingErrorAction action = CodingErrorAction.REPORT;
        ByteBuffer byteBufferEncode = ByteBufferHelper.encode(encoder, action, v2AuthResult.code, "run(...)");
        ByteBufferHelper.transfer(byteBufferEncode, byteBuffer, byteBufferEncode);
        OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
        optionalStringConverter.writeOptionalString(v2AuthResult.field, byteBuffer);
        V2BoundDevice boundDevice = v2AuthResult.boundDevice;
        if (boundDevice == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            optionalStringConverter.writeOptionalString(boundDevice.deviceName, byteBuffer);
            optionalStringConverter.writeOptionalString(boundDevice.boundAt, byteBuffer);
        }
        Takeover takeover = v2AuthResult.takeover;
        if (takeover == null) {
            byteBuffer.put((byte) 0);
        } else {
            // Presence byte, then passwordAttempted, then reason: the order read uses.
            byteBuffer.put((byte) 1);
            byteBuffer.put(takeover.passwordAttempted ? (byte) 1 : (byte) 0);
            ByteBuffer byteBufferEncode2 = ByteBufferHelper.encode(charset.newEncoder(), action, takeover.reason, "run(...)");
            ByteBufferHelper.transfer(byteBufferEncode2, byteBuffer, byteBufferEncode2);
        }
        ExpiredInfo expiredInfo = v2AuthResult.expiredInfo;
        if (expiredInfo == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            PairedRecordConverter.INSTANCE.writeValue(expiredInfo, byteBuffer);
        }
        V2Credential credential = v2AuthResult.credential;
        if (credential == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            RecordFlaggedConverter.INSTANCE.writeValue(credential, byteBuffer);
        }
        optionalStringConverter.writeOptionalString(v2AuthResult.identityId, byteBuffer);
        optionalStringConverter.writeOptionalString(v2AuthResult.selectToken, byteBuffer);
        List accounts = v2AuthResult.accounts;
        // Null writes only a 0 byte; a list, even an empty one, writes 1, then its int size, then
        // each account.
        if (accounts == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            byteBuffer.putInt(accounts.size());
            for (GrantAccount grantAccount : (List<GrantAccount>) accounts) {
                OptionalRecordConverter.writeRecord(grantAccount, byteBuffer);
            }
        }
    }
}

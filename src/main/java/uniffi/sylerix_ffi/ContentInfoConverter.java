/*
 * Converts a LoginCommon record to and from a flat byte layout that crosses the native boundary:
 * two length-prefixed strings, then an optional fingerprint string and an optional
 * V2DeviceProfile, each preceded by a one-byte presence flag. read and write must walk the fields
 * in the same order, and allocationSize_I7RO_PI must cover at least the bytes write produces. The
 * nested profile is sized, read and written by ExtendedRecordConverter, so its layout is defined
 * there.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.V2DeviceProfile;
import app.sylerix.data.LoginCommon;
import encoding.TextCharsets;
import support.BufferUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

public final class ContentInfoConverter implements FfiConverterType {
    public static final ContentInfoConverter INSTANCE = new ContentInfoConverter();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        // Passes this converter to the shared helper as the decoder for the buffer's contents.
        return FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        LoginCommon loginCommon = (LoginCommon) obj;
        // Strings take a 4-byte length prefix plus up to 3 bytes per char; optional values add a 1-byte flag.
        long sizeOf = loginCommon.clientDeviceUuid.length() * 3L + 4L;
        // Worked example: a 36-char uuid gives 36*3+4 = 112, and deviceType "tv" adds 2*3+4 = 10,
        // so the running total is 122 bytes.
        long sizeOf2 = loginCommon.deviceType.length() * 3L + 4L + sizeOf;
        String str = loginCommon.fingerprint;
        // A null fingerprint costs only its flag byte. A present one costs the flag plus the
        // 4-byte prefix plus 3 per char, which is why it adds 5 rather than 4.
        long sizeOf3 = sizeOf2 + (str == null ? 1L : str.length() * 3L + 5L);
        V2DeviceProfile cardPlacement = loginCommon.profile;
        return sizeOf3 + (cardPlacement != null ? 1L + ExtendedRecordConverter.INSTANCE.sizeOf(cardPlacement) : 1L);
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        // The 4-byte length read first sizes the array, and get then fills it, so the buffer
        // position ends just past the string.
        byte[] bytes = new byte[byteBuffer.getInt()];
        byteBuffer.get(bytes);
        Charset charset = TextCharsets.STRING_CHARSET;
        String clientDeviceUuid = new String(bytes, charset);
        byte[] bytes2 = new byte[byteBuffer.getInt()];
        String deviceType = BufferUtils.readString(byteBuffer, bytes2, bytes2, charset);
        String fingerprint;
        // Only a zero flag means absent. write emits 1 for present, but any nonzero byte is
        // accepted here.
        if (byteBuffer.get() == 0) {
            fingerprint = null;
        } else {
            byte[] bytes3 = new byte[byteBuffer.getInt()];
            fingerprint = BufferUtils.readString(byteBuffer, bytes3, bytes3, charset);
        }
        // The profile uses the same flag convention. It comes last, so the nested converter starts
        // reading right after the flag byte.
        V2DeviceProfile profile = byteBuffer.get() != 0 ? ExtendedRecordConverter.INSTANCE.read(byteBuffer) : null;
        return new LoginCommon(clientDeviceUuid, deviceType, fingerprint, profile);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        LoginCommon loginCommon = (LoginCommon) obj;
        // The field order here must mirror read exactly, or every later field would be decoded
        // from the wrong offset.
        StringConverter.INSTANCE.writeString(loginCommon.clientDeviceUuid, byteBuffer);
        StringConverter.INSTANCE.writeString(loginCommon.deviceType, byteBuffer);
        String str = loginCommon.fingerprint;
        if (str == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // The fingerprint is encoded with CodingErrorAction.REPORT and then written with a
            // length prefix, matching the getInt-then-bytes path in read.
            ByteBuffer encoded = BufferUtils.encode(TextCharsets.STRING_CHARSET.newEncoder(), CodingErrorAction.REPORT, str, "run(...)");
            BufferUtils.putLengthPrefixed(encoded, byteBuffer, encoded);
        }
        V2DeviceProfile cardPlacement = loginCommon.profile;
        if (cardPlacement == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            ExtendedRecordConverter.INSTANCE.writeValue(cardPlacement, byteBuffer);
        }
    }
}

/*
 * Serializes an AsrResult as its code string, then a presence byte and, when data is not null, the
 * transcript fields in the layout InnerRecordConverter uses. read hands the transcript part to
 * InnerRecordConverter.read, while write and allocationSize_I7RO_PI repeat that layout inline, so
 * any change to the transcript layout must be made in both classes.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.AsrResult;
import app.sylerix.data.AsrTranscript;
import Hashing.ByteBufferHelper;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

public final class NestedRecordConverter2 implements FfiConverterType {
    public static final NestedRecordConverter2 INSTANCE = new NestedRecordConverter2();

    @Override
    public final Object lift(RustBuffer.ByValue value) {
        return (AsrResult) FfiConverterUtils.liftFromRustBuffer(this, value);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        AsrResult result = (AsrResult) value;
        I2.i_2.e("value", result);
        String str = result.code;
        long jLength = ((long) str.length()) * 3;
        AsrTranscript asrTranscript = result.data;
        // The code costs three bytes per char plus a 4-byte prefix, and data costs 1 presence byte
        // when null, or its transcript size plus 1. For code "ok" with null data the total is 6 +
        // 4 + 1 = 11 bytes.
        return jLength + 4 + ((asrTranscript == null ? 1 : ((((long) asrTranscript.best.length()) * 3) + 4 + ((((long) asrTranscript.keyword.length()) * 3) + 4 + ((((long) asrTranscript.raw.length()) * 3) + 4)) + 25) + 1));
    }

    @Override
    public final Object read(ByteBuffer buf) {
        byte[] bArr = new byte[buf.getInt()];
        buf.get(bArr);
        String str = new String(bArr, N2.a_2.a);
        // A zero byte means no transcript; any other value means one follows directly.
        AsrTranscript asrTranscriptRead = buf.get() == 0 ? null : InnerRecordConverter.INSTANCE.read(buf);
        AsrResult asrResult = new AsrResult();
        asrResult.code = str;
        asrResult.data = asrTranscriptRead;
        return asrResult;
    }

    @Override
    public final void write(Object value, ByteBuffer buf) {
        AsrResult result = (AsrResult) value;
        I2.i_2.e("value", result);
        String str = result.code;
        ByteBuffer byteBuffer = ByteBufferHelper.encode(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, str, "run(...)");
        ByteBufferHelper.writeBuffer(byteBuffer, buf, byteBuffer);
        AsrTranscript asrTranscript = result.data;
        // The flag byte must precede the fields so read knows whether to parse them.
        if (asrTranscript == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            StringConverter.INSTANCE.writeString(asrTranscript.raw, buf);
            StringConverter.INSTANCE.writeString(asrTranscript.keyword, buf);
            StringConverter.INSTANCE.writeString(asrTranscript.best, buf);
            buf.put(asrTranscript.isEmpty ? (byte) 1 : (byte) 0);
            buf.putLong(asrTranscript.seconds);
            buf.putLong(asrTranscript.tAsrMs);
            buf.putLong(asrTranscript.tTotalMs);
        }
    }
}

/*
 * Converts an AsrTranscript to and from a fixed sequence: the strings raw, keyword and best, each
 * prefixed with its byte count, then an isEmpty byte and the longs seconds, tAsrMs and tTotalMs.
 * read and write must keep this order, because NestedRecordConverter2 reads transcripts through
 * this read and writes the same sequence inline.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.AsrTranscript;
import Hashing.ByteBufferHelper;

import java.nio.ByteBuffer;

public final class InnerRecordConverter implements FfiConverterType {
    public static final InnerRecordConverter INSTANCE = new InnerRecordConverter();

    @Override
    public final Object lift(RustBuffer.ByValue value) {
        return (AsrTranscript) FfiConverterUtils.liftFromRustBuffer(this, value);
    }

    /**
     * The estimate budgets three bytes per char plus a 4-byte prefix per string: raw "ab", keyword
     * "" and best "a" give 10 + 4 + 7 + 25 = 46 bytes.
     */
    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        AsrTranscript transcript = (AsrTranscript) value;
        I2.i_2.e("value", transcript);
        // Three strings plus one flag byte and three longs (25 bytes).
        return ((((long) transcript.best.length()) * 3) + 4 + ((((long) transcript.keyword.length()) * 3) + 4 + ((((long) transcript.raw.length()) * 3) + 4))) + 25;
    }

    @Override
    public final AsrTranscript read(ByteBuffer buf) {
        // raw is decoded inline, while keyword and best go through ByteBufferHelper.readString; in
        // each case the preceding int sets the array size.
        byte[] bArr = new byte[buf.getInt()];
        buf.get(bArr);
        String str = new String(bArr, N2.a_2.a);
        byte[] bArr2 = new byte[buf.getInt()];
        String str2 = ByteBufferHelper.readString(buf, bArr2, bArr2, N2.a_2.a);
        byte[] bArr3 = new byte[buf.getInt()];
        String str3 = ByteBufferHelper.readString(buf, bArr3, bArr3, N2.a_2.a);
        // Any nonzero byte reads as true, and write emits only 0 or 1.
        boolean z = buf.get() != 0;
        long j = buf.getLong();
        long j2 = buf.getLong();
        long j3 = buf.getLong();
        AsrTranscript asrTranscript = new AsrTranscript();
        asrTranscript.raw = str;
        asrTranscript.keyword = str2;
        asrTranscript.best = str3;
        asrTranscript.isEmpty = z;
        asrTranscript.seconds = j;
        asrTranscript.tAsrMs = j2;
        asrTranscript.tTotalMs = j3;
        return asrTranscript;
    }

    @Override
    public final void write(Object value, ByteBuffer buf) {
        AsrTranscript transcript = (AsrTranscript) value;
        I2.i_2.e("value", transcript);
        StringConverter.INSTANCE.writeString(transcript.raw, buf);
        StringConverter.INSTANCE.writeString(transcript.keyword, buf);
        StringConverter.INSTANCE.writeString(transcript.best, buf);
        buf.put(transcript.isEmpty ? (byte) 1 : (byte) 0);
        buf.putLong(transcript.seconds);
        buf.putLong(transcript.tAsrMs);
        buf.putLong(transcript.tTotalMs);
    }
}

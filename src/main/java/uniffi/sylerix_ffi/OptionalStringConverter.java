/*
 * Encodes an optional string as a presence byte, then a four-byte length and the encoded bytes.
 * sizeOf and writeOptionalString are public so record converters can embed optional strings in
 * their own layouts. read is likewise called directly by those converters.
 */
package uniffi.sylerix_ffi;

import checks.NullChecks;
import codec.BufferCodec;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import text.StringEncoding;

public final class OptionalStringConverter implements FfiConverterType {
    public static final OptionalStringConverter INSTANCE = new OptionalStringConverter();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (String) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        return sizeOf((String) obj);
    }

    public final long sizeOf(String str) {
        if (str != null) {
            // Upper bound of three bytes per char plus the marker and length prefix; "abc"
            // reserves 14.
            return (str.length() * 3L) + 5;
        }
        return 1L;
    }

    @Override
    public String read(ByteBuffer byteBuffer) {
        // The buffer must be non-null. A zero marker returns null without consuming anything more.
        NullChecks.checkNotNull("buf", byteBuffer);
        if (byteBuffer.get() == 0) {
            return null;
        }
        byte[] bytes = new byte[byteBuffer.getInt()];
        byteBuffer.get(bytes);
        return new String(bytes, StringEncoding.CHARSET);
    }

    public final void writeOptionalString(String str, ByteBuffer byteBuffer) {
        NullChecks.checkNotNull("buf", byteBuffer);
        if (str == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        // Encodes with REPORT passed as the error action, then writes the length-prefixed bytes
        // after the marker.
        ByteBuffer encoded = BufferCodec.encode(StringEncoding.CHARSET.newEncoder(), CodingErrorAction.REPORT, str, "run(...)");
        BufferCodec.putEncoded(encoded, byteBuffer, encoded);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeOptionalString((String) obj, byteBuffer);
    }
}

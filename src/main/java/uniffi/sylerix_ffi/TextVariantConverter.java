/*
 * Encodes a non-null TextVariant as a four-byte tag, 1 for ResourceId and 2 for Url, followed by a
 * length-prefixed string. writeVariant is public so OptionalEnumConverter can reuse it after its
 * presence byte. OptionalEnumConverter repeats the sizing and read logic inline, so tag numbers
 * and layout must stay in sync.
 */
package uniffi.sylerix_ffi;

import checks.NullChecks;
import codec.BufferCodec;
import errors.UnmatchedBranchException;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import app.sylerix.data.ResourceId;
import app.sylerix.data.TextVariant;
import app.sylerix.data.Url;
import text.StringEncoding;

public final class TextVariantConverter implements FfiConverterType {
    public static final TextVariantConverter INSTANCE = new TextVariantConverter();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (TextVariant) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        TextVariant textVariant = (TextVariant) obj;
        NullChecks.checkNotNull("value", textVariant);
        // Starts at 8 for the four-byte tag and four-byte length prefix; a 4-char id totals 20.
        long size = 8;
        if (textVariant instanceof ResourceId) {
            size += ((ResourceId) textVariant).id.length() * 3L;
        } else {
            if (!(textVariant instanceof Url)) {
                // Subclasses other than ResourceId and Url are rejected here as they are in
                // writeVariant.
                throw new UnmatchedBranchException(0);
            }
            String url = ((Url) textVariant).url;
            NullChecks.checkNotNull("value", url);
            size += url.length() * 3L;
        }
        return size;
    }

    public final void writeVariant(TextVariant textVariant, ByteBuffer byteBuffer) {
        NullChecks.checkNotNull("value", textVariant);
        if (textVariant instanceof ResourceId) {
            // Tag 1 marks ResourceId; read and OptionalEnumConverter.read both rely on this
            // number.
            byteBuffer.putInt(1);
            String id = ((ResourceId) textVariant).id;
            ByteBuffer encodedId = BufferCodec.encode(StringEncoding.CHARSET.newEncoder(), CodingErrorAction.REPORT, id, "run(...)");
            BufferCodec.putEncoded(encodedId, byteBuffer, encodedId);
            return;
        }
        if (!(textVariant instanceof Url)) {
            // Unknown subclasses throw instead of writing an untagged value.
            throw new UnmatchedBranchException(0);
        }
        // Tag 2 marks Url.
        byteBuffer.putInt(2);
        String url = ((Url) textVariant).url;
        NullChecks.checkNotNull("value", url);
        ByteBuffer encodedUrl = BufferCodec.encode(StringEncoding.CHARSET.newEncoder(), CodingErrorAction.REPORT, url, "run(...)");
        BufferCodec.putEncoded(encodedUrl, byteBuffer, encodedUrl);
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        int tag = byteBuffer.getInt();
        if (tag == 1) {
            byte[] idBytes = new byte[byteBuffer.getInt()];
            byteBuffer.get(idBytes);
            return new ResourceId(new String(idBytes, StringEncoding.CHARSET));
        }
        if (tag != 2) {
            // Any other tag throws, and nothing past the tag is consumed.
            throw new RuntimeException("invalid enum value, something is very wrong!!");
        }
        byte[] urlBytes = new byte[byteBuffer.getInt()];
        byteBuffer.get(urlBytes);
        return new Url(new String(urlBytes, StringEncoding.CHARSET));
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        // write is a thin cast around writeVariant, so OptionalEnumConverter and direct callers
        // produce the same bytes.
        writeVariant((TextVariant) obj, byteBuffer);
    }
}

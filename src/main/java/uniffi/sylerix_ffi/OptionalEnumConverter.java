/*
 * Serializes an optional TextVariant as a presence byte, then, when present, a four-byte tag (1
 * for ResourceId, 2 for Url) and a length-prefixed string. Writing reuses
 * TextVariantConverter.writeVariant after the presence byte, while reading decodes the tag inline.
 * Both sides must therefore keep the same tag numbering and string layout.
 */
package uniffi.sylerix_ffi;

import checks.NullChecks;
import errors.UnmatchedBranchException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import app.sylerix.data.ResourceId;
import app.sylerix.data.TextVariant;
import app.sylerix.data.Url;
import text.StringEncoding;

public final class OptionalEnumConverter implements FfiConverterType {
    public static final OptionalEnumConverter INSTANCE = new OptionalEnumConverter();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (TextVariant) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        long length;
        long size;
        TextVariant textVariant = (TextVariant) obj;
        // Null needs only the absent marker byte.
        if (textVariant == null) {
            size = 1;
        } else {
            if (textVariant instanceof ResourceId) {
                length = ((ResourceId) textVariant).id.length();
            } else {
                if (!(textVariant instanceof Url)) {
                    // Only the two known subclasses can be sized; any other TextVariant throws.
                    throw new UnmatchedBranchException(0);
                }
                String url = ((Url) textVariant).url;
                NullChecks.checkNotNull("value", url);
                length = url.length();
            }
            // One presence byte, the four-byte tag and the four-byte length prefix make 9 fixed
            // bytes, plus three per char; a 5-char id gives 24.
            size = 1 + (length * 3 + 8);
        }
        return size;
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        TextVariant textVariant;
        if (byteBuffer.get() == 0) {
            textVariant = null;
        } else {
            int tag = byteBuffer.getInt();
            // Tag 1 is ResourceId and tag 2 is Url, the same numbers writeVariant emits.
            if (tag != 1) {
                if (tag != 2) {
                    // Any tag other than 1 or 2 aborts the read with an exception.
                    throw new RuntimeException("invalid enum value, something is very wrong!!");
                }
                byte[] urlBytes = new byte[byteBuffer.getInt()];
                byteBuffer.get(urlBytes);
                Charset charset = StringEncoding.CHARSET;
                textVariant = new Url(new String(urlBytes, charset));
            } else {
                byte[] idBytes = new byte[byteBuffer.getInt()];
                byteBuffer.get(idBytes);
                Charset charset = StringEncoding.CHARSET;
                textVariant = new ResourceId(new String(idBytes, charset));
            }
        }
        return textVariant;
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        TextVariant textVariant = (TextVariant) obj;
        if (textVariant == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        // The presence byte precedes the tag that writeVariant writes, matching the order read
        // expects.
        byteBuffer.put((byte) 1);
        TextVariantConverter.INSTANCE.writeVariant(textVariant, byteBuffer);
    }
}

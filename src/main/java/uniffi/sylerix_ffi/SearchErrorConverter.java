/*
 * Encodes and decodes CoreEvent values as an int variant tag followed by any payload: 1 stop, 2
 * page invalidation carrying a page id string, 3 toast carrying a message string, 4 error default,
 * 5 idle. allocationSize, write and read must agree on every tag and payload layout, or the buffer
 * is misread. String payloads are encoded and decoded with the same charset object on both sides,
 * so text round-trips unchanged.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.CoreEvent;
import app.sylerix.data.ErrorVariantDefault;
import app.sylerix.data.IdleEvent;
import app.sylerix.data.PageInvalidated;
import app.sylerix.data.StopEvent;
import app.sylerix.data.Toast2;
import app.errors.IllegalCommandException;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

public final class SearchErrorConverter implements FfiConverterType {
    public static final SearchErrorConverter INSTANCE = new SearchErrorConverter();

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final Object lift(RustBuffer.ByValue byValue) {
        return (CoreEvent) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final long allocationSize_I7RO_PI(Object obj) {
        CoreEvent coreEvent = (CoreEvent) obj;
        I2.i_2.e("value", coreEvent);
        if (coreEvent instanceof StopEvent) {
            // Tag-only variants need just the 4-byte int.
            return 4L;
        }
        // variant tag, length prefix and up to three bytes per UTF-16 unit
        if (coreEvent instanceof PageInvalidated) {
            // Example: pageId "abc" reserves 3 * 3 + 4 + 4 = 17 bytes, an upper bound that may
            // exceed the bytes actually written.
            return (((PageInvalidated) coreEvent).pageId.length() * 3L) + 4 + 4;
        }
        if (coreEvent instanceof Toast2) {
            return (((Toast2) coreEvent).message.length() * 3L) + 4 + 4;
        }
        if ((coreEvent instanceof ErrorVariantDefault) || (coreEvent instanceof IdleEvent)) {
            return 4L;
        }
        // Any CoreEvent subtype outside these five is rejected, here and in write alike.
        throw new IllegalCommandException(0);
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final Object read(ByteBuffer byteBuffer) {
        // Tags follow write, 1 through 5. Any other value, including 0, falls through to the
        // exception at the end.
        int variant = byteBuffer.getInt();
        if (variant == 1) {
            return StopEvent.INSTANCE;
        }
        if (variant == 2) {
            // The int length is trusted as read. A negative value makes the array allocation throw
            // NegativeArraySizeException, and a length beyond the remaining bytes makes get throw
            // BufferUnderflowException.
            byte[] pageIdBytes = new byte[byteBuffer.getInt()];
            byteBuffer.get(pageIdBytes);
            // Decoding uses the same charset as write's encoder, so the bytes written for a page
            // id come back as the same string.
            String pageId = new String(pageIdBytes, N2.a_2.a);
            return new PageInvalidated(pageId);
        }
        if (variant == 3) {
            byte[] messageBytes = new byte[byteBuffer.getInt()];
            byteBuffer.get(messageBytes);
            String message = new String(messageBytes, N2.a_2.a);
            return new Toast2(message);
        }
        if (variant == 4) {
            return ErrorVariantDefault.INSTANCE;
        }
        if (variant == 5) {
            return IdleEvent.INSTANCE;
        }
        throw new RuntimeException("invalid enum value, something is very wrong!!");
    }

    @Override // uniffi.sylerix_ffi.FfiConverterType
    public final void write(Object obj, ByteBuffer byteBuffer) {
        CoreEvent coreEvent = (CoreEvent) obj;
        I2.i_2.e("value", coreEvent);
        if (coreEvent instanceof StopEvent) {
            byteBuffer.putInt(1);
            return;
        }
        if (coreEvent instanceof PageInvalidated) {
            byteBuffer.putInt(2);
            // CodingErrorAction.REPORT is the java.nio action that reports unencodable input as an
            // error instead of replacing it. read expects an int length followed by the encoded
            // bytes right after this tag.
            ByteBuffer encoded = Hashing.ByteBufferHelper.encodeWith(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, ((PageInvalidated) coreEvent).pageId, "run(...)");
            Hashing.ByteBufferHelper.writeEncoded(encoded, byteBuffer, encoded);
            return;
        }
        if (coreEvent instanceof Toast2) {
            byteBuffer.putInt(3);
            ByteBuffer encoded = Hashing.ByteBufferHelper.encodeWith(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, ((Toast2) coreEvent).message, "run(...)");
            Hashing.ByteBufferHelper.writeEncoded(encoded, byteBuffer, encoded);
            return;
        }
        if (coreEvent instanceof ErrorVariantDefault) {
            byteBuffer.putInt(4);
        } else {
            // IdleEvent is tested last. Any other subtype throws before a tag is written, so the
            // buffer is left untouched.
            if (!(coreEvent instanceof IdleEvent)) {
                throw new IllegalCommandException(0);
            }
            byteBuffer.putInt(5);
        }
    }
}

/*
 * Encodes a nullable SearchPageRequest as a presence byte followed, when present, by an eight-byte
 * generation and a four-byte page.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.SearchPageRequest;
import java.nio.ByteBuffer;

public final class OptionalOffsetConverter implements FfiConverterType {
    public static final OptionalOffsetConverter INSTANCE = new OptionalOffsetConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        // 13 is the presence byte plus the eight-byte generation and the four-byte page; null
        // needs only the presence byte.
        return ((SearchPageRequest) value) == null ? 1L : 13L;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        SearchPageRequest searchPageRequest;
        if (byteBuffer.get() == 0) {
            searchPageRequest = null;
        } else {
            // generation is read before page to match write; swapping the order would mix up the
            // long and int bytes.
            long j4 = byteBuffer.getLong();
            int page = byteBuffer.getInt();
            searchPageRequest = new SearchPageRequest();
            searchPageRequest.generation = j4;
            searchPageRequest.page = page;
        }
        return searchPageRequest;
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        SearchPageRequest searchPageRequest = (SearchPageRequest) obj;
        if (searchPageRequest == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        byteBuffer.putLong(searchPageRequest.generation);
        byteBuffer.putInt(searchPageRequest.page);
    }
}

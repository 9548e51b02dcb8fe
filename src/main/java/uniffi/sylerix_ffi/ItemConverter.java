/*
 * Handles a nullable PageEntry as a presence byte followed by the same layout PlainItemConverter
 * uses for a non-null entry. Writing delegates to PlainItemConverter.writeRecord after the
 * presence byte, but reading repeats that layout inline. A change to the PageEntry layout
 * therefore has to be made in both classes.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.PageEntry;
import java.nio.ByteBuffer;
import text.Encodings;

public final class ItemConverter implements FfiConverterType {
    public static final ItemConverter INSTANCE = new ItemConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        PageEntry pageEntry = (PageEntry) value;
        long j4 = 1;
        if (pageEntry != null) {
            StringConverter stringConverter = StringConverter.INSTANCE;
            String thumbnail = pageEntry.poster;
            // One presence byte plus the four required strings. poster costs 1 byte when null,
            // otherwise a flag byte, a four-byte length and up to three bytes per char; for
            // example, a 10-char poster reserves 1 + 4 + 30 = 35 bytes.
            j4 = 1 + stringConverter.allocationSizeOfString(pageEntry.contentId) + stringConverter.allocationSizeOfString(pageEntry.kind) + stringConverter.allocationSizeOfString(pageEntry.paramsJson) + stringConverter.allocationSizeOfString(pageEntry.title) + (thumbnail == null ? 1L : thumbnail.length() * 3L + 5L);
        }
        return j4;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        String str;
        if (byteBuffer.get() == 0) {
            return null;
        }
        StringConverter stringConverter = StringConverter.INSTANCE;
        String readString = stringConverter.read(byteBuffer);
        String readString2 = stringConverter.read(byteBuffer);
        String readString3 = stringConverter.read(byteBuffer);
        String readString4 = stringConverter.read(byteBuffer);
        // poster is optional: a zero flag means null; otherwise a four-byte length is followed by
        // that many UTF-8 bytes.
        if (byteBuffer.get() == 0) {
            str = null;
        } else {
            byte[] bArr = new byte[byteBuffer.getInt()];
            byteBuffer.get(bArr);
            str = new String(bArr, Encodings.UTF_8);
        }
        return new PageEntry(readString, readString2, readString3, readString4, str);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        PageEntry pageEntry = (PageEntry) obj;
        if (pageEntry == null) {
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            PlainItemConverter.INSTANCE.writeRecord(pageEntry, byteBuffer);
        }
    }
}

/*
 * Encodes a non-null PageEntry with no presence byte: contentId, kind, paramsJson and title as
 * required strings, then poster as an optional string. ItemConverter reuses writeRecord for its
 * nullable form, so this layout is shared. read, writeRecord and allocationSize_I7RO_PI must keep
 * the same field order.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.PageEntry;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import runtime.NullChecks;
import text.Encodings;
import util.ByteBufferHelper;

public final class PlainItemConverter implements FfiConverterType {
    public static final PlainItemConverter INSTANCE = new PlainItemConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        PageEntry pageEntry = (PageEntry) value;
        NullChecks.checkParameterNotNull("value", pageEntry);
        StringConverter stringConverter = StringConverter.INSTANCE;
        // The required strings are sized by StringConverter, and the sum carries no presence byte
        // because null is rejected above.
        long allocationSizeOfString = stringConverter.allocationSizeOfString(pageEntry.contentId) + stringConverter.allocationSizeOfString(pageEntry.kind) + stringConverter.allocationSizeOfString(pageEntry.paramsJson) + stringConverter.allocationSizeOfString(pageEntry.title);
        String thumbnail = pageEntry.poster;
        // A null poster costs its one flag byte; otherwise it costs the flag, a four-byte length
        // and up to three bytes per char, so a 20-char poster needs 1 + 4 + 60 = 65.
        return (thumbnail == null ? 1L : thumbnail.length() * 3L + 5L) + allocationSizeOfString;
    }

    public final void writeRecord(PageEntry pageEntry, ByteBuffer byteBuffer) {
        // ItemConverter calls this directly after writing its own presence byte, so this check
        // also guards that path.
        NullChecks.checkParameterNotNull("value", pageEntry);
        StringConverter stringConverter = StringConverter.INSTANCE;
        stringConverter.writeString(pageEntry.contentId, byteBuffer);
        stringConverter.writeString(pageEntry.kind, byteBuffer);
        stringConverter.writeString(pageEntry.paramsJson, byteBuffer);
        stringConverter.writeString(pageEntry.title, byteBuffer);
        String thumbnail = pageEntry.poster;
        // A null poster writes only a 0 flag and returns; nothing follows poster in this record.
        if (thumbnail == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        ByteBuffer build = ByteBufferHelper.encodeString(Encodings.UTF_8.newEncoder(), CodingErrorAction.REPORT, thumbnail, "run(...)");
        ByteBufferHelper.writeBuffer(build, byteBuffer, build);
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        String str;
        StringConverter stringConverter = StringConverter.INSTANCE;
        String readString = stringConverter.read(byteBuffer);
        String readString2 = stringConverter.read(byteBuffer);
        String readString3 = stringConverter.read(byteBuffer);
        String readString4 = stringConverter.read(byteBuffer);
        // The poster flag byte comes after all four required strings, so read must consume those
        // strings first.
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
        writeRecord((PageEntry) obj, byteBuffer);
    }
}

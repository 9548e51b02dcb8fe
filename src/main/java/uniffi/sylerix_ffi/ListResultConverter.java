/*
 * Encodes a non-null MediaTypeSelection in this order: a four-byte option count, each option's
 * code and label strings, the selected string, and two boolean bytes for showSelector and
 * privateMode. read decodes exactly that sequence. allocationSize_I7RO_PI sizes the option list
 * with StringPairListConverter, so the option layout written here and the one sized there must
 * agree.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.MediaTypeOption;
import app.sylerix.data.MediaTypeSelection;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import runtime.NullChecks;
import text.Encodings;
import util.ByteBufferHelper;

public final class ListResultConverter implements FfiConverterType {
    public static final ListResultConverter INSTANCE = new ListResultConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        MediaTypeSelection mediaTypeSelection = (MediaTypeSelection) value;
        NullChecks.checkParameterNotNull("value", mediaTypeSelection);
        // There is no presence byte, because null is rejected up front. selected is reserved at up
        // to three bytes per char plus a four-byte length; for example, a 5-char code reserves 19
        // bytes.
        long optionsSize = StringPairListConverter.INSTANCE.computeSize((List) mediaTypeSelection.options);
        // Two trailing boolean bytes follow the selected string.
        return mediaTypeSelection.selected.length() * 3L + 4L + optionsSize + 2L;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        // The count doubles as the list's initial capacity, so a negative count makes the
        // ArrayList constructor throw IllegalArgumentException before anything else is read.
        int i5 = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(i5);
        int i6 = 0;
        while (i6 < i5) {
            byte[] bArr = new byte[byteBuffer.getInt()];
            byteBuffer.get(bArr);
            Charset charset = Encodings.UTF_8;
            String str = new String(bArr, charset);
            byte[] bArr2 = new byte[byteBuffer.getInt()];
            // The label's byte array is sized from its own length prefix and handed to
            // ByteBufferHelper.readString along with the source buffer.
            String label = ByteBufferHelper.readString(byteBuffer, bArr2, bArr2, charset);
            MediaTypeOption mediaTypeOption = new MediaTypeOption();
            mediaTypeOption.code = str;
            mediaTypeOption.label = label;
            arrayList.add(mediaTypeOption);
            i6++;
        }
        byte[] bArr3 = new byte[byteBuffer.getInt()];
        byteBuffer.get(bArr3);
        String str2 = new String(bArr3, Encodings.UTF_8);
        boolean z4 = false;
        // The two flag bytes are read in write's order, showSelector first and then privateMode;
        // any nonzero byte counts as true.
        boolean z5 = byteBuffer.get() != 0;
        if (byteBuffer.get() != 0) {
            z4 = true;
        }
        return new MediaTypeSelection(arrayList, str2, z5, z4);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        MediaTypeSelection mediaTypeSelection = (MediaTypeSelection) obj;
        NullChecks.checkParameterNotNull("value", mediaTypeSelection);
        List list = (List) mediaTypeSelection.options;
        byteBuffer.putInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            MediaTypeOption mediaTypeOption = (MediaTypeOption) it.next();
            // Each option is null-checked just before it is written, so a null entry fails partway
            // through, with earlier options already in the buffer.
            NullChecks.checkParameterNotNull("value", mediaTypeOption);
            StringConverter stringConverter = StringConverter.INSTANCE;
            stringConverter.writeString(mediaTypeOption.code, byteBuffer);
            stringConverter.writeString(mediaTypeOption.label, byteBuffer);
        }
        // CodingErrorAction.REPORT is the action under which a Java encoder signals malformed
        // input, such as an unpaired surrogate, instead of substituting a replacement.
        ByteBuffer encoded = ByteBufferHelper.encodeString(Encodings.UTF_8.newEncoder(), CodingErrorAction.REPORT, mediaTypeSelection.selected, "run(...)");
        ByteBufferHelper.writeBuffer(encoded, byteBuffer, encoded);
        byteBuffer.put(mediaTypeSelection.showSelector ? (byte) 1 : (byte) 0);
        byteBuffer.put(mediaTypeSelection.privateMode ? (byte) 1 : (byte) 0);
    }
}

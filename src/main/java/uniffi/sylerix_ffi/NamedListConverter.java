package uniffi.sylerix_ffi;

import collections.CollectionHelpers;
import app.sylerix.data.ChannelGroup;
import app.sylerix.data.Section;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import runtime.NullChecks;
import text.Encodings;
import util.ByteBufferHelper;

/**
 * Converts a ChannelGroup. The layout is name, then title, then a count-prefixed list of sections.
 */
public final class NamedListConverter implements FfiConverterType {
    public static final NamedListConverter INSTANCE = new NamedListConverter();

    @Override
    public final Object lift(RustBuffer.ByValue rbuf) {
        return FfiConverterUtils.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        ChannelGroup channelGroup = (ChannelGroup) value;
        NullChecks.checkParameterNotNull("value", channelGroup);
        // Each string costs a 4-byte length prefix plus up to 3 bytes per UTF-16 char. For
        // example, name "news" reserves 16.
        long j4 = channelGroup.name.length() * 3L + 4L;
        long j5 = channelGroup.title.length() * 3L + 4L + j4;
        ArrayList sections = channelGroup.sections;
        ArrayList arrayList = new ArrayList(CollectionHelpers.sizeOf(sections));
        // Each section's size comes from RecordSizeCalculator, with one entry per section.
        for (Section section : (ArrayList<Section>) sections) {
            ByteBufferHelper.addSizeTo(RecordSizeCalculator.computeRecordSize(section), arrayList);
        }
        // The list carries its own 4-byte count prefix.
        return com.bumptech.glide.c_2.M(arrayList) + 4L + j5;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        byte[] bArr = new byte[byteBuffer.getInt()];
        byteBuffer.get(bArr);
        Charset charset = Encodings.UTF_8;
        String str = new String(bArr, charset);
        byte[] bArr2 = new byte[byteBuffer.getInt()];
        String str2 = ByteBufferHelper.readString(byteBuffer, bArr2, bArr2, charset);
        // Sections are read and written through NestedListConverter, so the list layout is defined
        // in one place for both directions.
        List read = NestedListConverter.INSTANCE.read(byteBuffer);
        ChannelGroup channelGroup = new ChannelGroup();
        channelGroup.name = str;
        channelGroup.title = str2;
        channelGroup.sections = (ArrayList) read;
        return channelGroup;
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        ChannelGroup channelGroup = (ChannelGroup) obj;
        NullChecks.checkParameterNotNull("value", channelGroup);
        StringConverter stringConverter = StringConverter.INSTANCE;
        // name is written before title, matching read.
        stringConverter.writeString(channelGroup.name, byteBuffer);
        stringConverter.writeString(channelGroup.title, byteBuffer);
        NestedListConverter.INSTANCE.writeItems(channelGroup.sections, byteBuffer);
    }
}

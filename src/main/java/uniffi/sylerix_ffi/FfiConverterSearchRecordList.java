/*
 * Converts a list of MediaItem records to and from a byte buffer as a four-byte count followed by
 * each record. Sizing, writing and reading of a single record go to SearchRecordConverter, so its
 * computeSize, writeRecord and readRecord must agree for the list layout to hold.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.sylerix.data.MediaItem;
import support.BufferHelpers;

public final class FfiConverterSearchRecordList implements FfiConverterType {
    public static final FfiConverterSearchRecordList INSTANCE = new FfiConverterSearchRecordList();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (List) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object obj) {
        List list = (List) obj;
        I2.i_2.e("value", list);
        ArrayList arrayList = new ArrayList(w2.i_2.X(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BufferHelpers.addSize(SearchRecordConverter.computeSize((MediaItem) it.next()), arrayList);
        }
        // The added 4 is for the count prefix that read takes before the records.
        return com.bumptech.glide.c_2.M(arrayList) + 4;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        int i = byteBuffer.getInt();
        // A count of zero yields an empty list, and a negative one makes the ArrayList constructor
        // throw.
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(SearchRecordConverter.readRecord(byteBuffer));
        }
        return arrayList;
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        Iterator iterator = BufferHelpers.putSizeAndIterate((List) obj, "value", byteBuffer);
        while (iterator.hasNext()) {
            SearchRecordConverter.writeRecord((MediaItem) iterator.next(), byteBuffer);
        }
    }
}

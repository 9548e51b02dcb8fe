/*
 * Converts a list of numbers to and from a byte buffer as a four-byte count followed by one
 * four-byte int per element.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.BufferHelpers;

public final class FfiConverterIntList implements FfiConverterType {
    public static final FfiConverterIntList INSTANCE = new FfiConverterIntList();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (List) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object obj) {
        List list = (List) obj;
        I2.i_2.e("value", list);
        ArrayList arrayList = new ArrayList(w2.i_2.X(list));
        for (Number number : (List<Number>) list) {
            number.intValue();
            // Every element takes a fixed 4 bytes, so three elements need 12 bytes after the
            // 4-byte count, 16 in all.
            arrayList.add(new v2.j(4L));
        }
        return com.bumptech.glide.c_2.M(arrayList) + 4;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        int i = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(Integer.valueOf(byteBuffer.getInt()));
        }
        return arrayList;
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        Iterator iterator = BufferHelpers.putSizeAndIterate((List) obj, "value", byteBuffer);
        while (iterator.hasNext()) {
            // intValue accepts any Number, so a Long or Double in the list is narrowed to an int,
            // while read always returns Integer objects.
            byteBuffer.putInt(((Number) iterator.next()).intValue());
        }
    }
}

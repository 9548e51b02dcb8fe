/*
 * Converts a list of numbers to and from a byte buffer as a four-byte count followed by eight-byte
 * doubles, the layout read expects.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.BufferHelpers;

public final class FfiConverterDoubleList implements FfiConverterType {
    public static final FfiConverterDoubleList INSTANCE = new FfiConverterDoubleList();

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
            number.doubleValue();
            // Every element takes a fixed 8 bytes, so the size depends only on the list length,
            // and the trailing 4 is the count prefix.
            arrayList.add(new v2.j(8L));
        }
        return com.bumptech.glide.c_2.M(arrayList) + 4;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        int i = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(Double.valueOf(byteBuffer.getDouble()));
        }
        return arrayList;
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        Iterator iterator = BufferHelpers.putSizeAndIterate((List) obj, "value", byteBuffer);
        while (iterator.hasNext()) {
            // Any Number is written through doubleValue, so an Integer 3 goes out as 3.0, and read
            // gives back only Double objects.
            byteBuffer.putDouble(((Number) iterator.next()).doubleValue());
        }
    }
}

/*
 * Converts a list of ChannelVs values to and from a byte buffer as a four-byte count followed by
 * each element, with every element handled by FfiConverterTypeChannelVs. lift reads a whole native
 * buffer through FfiConverterUtils, so read, write and allocationSize_I7RO_PI must agree on this
 * layout.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.BufferHelpers;
import uniffi.sylerix_player.ChannelVs;
import uniffi.sylerix_player.FfiConverterTypeChannelVs;

public final class FfiConverterChannelVsList implements FfiConverterType {
    public static final FfiConverterChannelVsList INSTANCE = new FfiConverterChannelVsList();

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
            BufferHelpers.addSize(FfiConverterTypeChannelVs.INSTANCE.allocationSize_I7RO_PI((ChannelVs) it.next()), arrayList);
        }
        // The added 4 covers the count prefix that read takes with getInt before any element.
        return com.bumptech.glide.c_2.M(arrayList) + 4;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        int i = byteBuffer.getInt();
        // A count of zero gives an empty list, and a negative count makes the ArrayList
        // constructor throw.
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(FfiConverterTypeChannelVs.INSTANCE.read(byteBuffer));
        }
        return arrayList;
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        Iterator iterator = BufferHelpers.putSizeAndIterate((List) obj, "value", byteBuffer);
        while (iterator.hasNext()) {
            FfiConverterTypeChannelVs.INSTANCE.write((ChannelVs) iterator.next(), byteBuffer);
        }
    }
}

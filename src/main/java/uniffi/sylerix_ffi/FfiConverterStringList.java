/*
 * Converts a list of strings to and from a byte buffer as a four-byte count, then for each string
 * a four-byte byte length and its bytes in the charset held by N2.a_2.a. allocationSizeOfStrings
 * and writeStrings are public, so other code can size and write a list without the Object-typed
 * interface methods.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.BufferHelpers;

public final class FfiConverterStringList implements FfiConverterType {
    public static final FfiConverterStringList INSTANCE = new FfiConverterStringList();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (List) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object obj) {
        return allocationSizeOfStrings((List) obj);
    }

    public final long allocationSizeOfStrings(List list) {
        I2.i_2.e("value", list);
        ArrayList arrayList = new ArrayList(w2.i_2.X(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            I2.i_2.e("value", str);
            // Worst case of three UTF-8 bytes per char plus the length prefix
            BufferHelpers.addSize(str.length() * 3L + 4L, arrayList);
        }
        // The result is an upper bound rather than the exact size, so the written length can be
        // smaller than the allocated capacity.
        return com.bumptech.glide.c_2.M(arrayList) + 4;
    }

    @Override
    public final List read(ByteBuffer byteBuffer) {
        int i = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 < i; i2++) {
            // A negative length makes the array allocation throw, and a length larger than the
            // bytes left makes get throw a BufferUnderflowException.
            byte[] bArr = new byte[byteBuffer.getInt()];
            byteBuffer.get(bArr);
            arrayList.add(new String(bArr, N2.a_2.a));
        }
        return arrayList;
    }

    public final void writeStrings(List list, ByteBuffer byteBuffer) {
        Iterator iterator = BufferHelpers.putSizeAndIterate(list, "value", byteBuffer);
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            I2.i_2.e("value", str);
            // REPORT makes the encoder signal malformed or unmappable input instead of replacing
            // it.
            ByteBuffer bytes = BufferHelpers.encode(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, str, "run(...)");
            BufferHelpers.putBytes(bytes, byteBuffer, bytes);
        }
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeStrings((List) obj, byteBuffer);
    }
}

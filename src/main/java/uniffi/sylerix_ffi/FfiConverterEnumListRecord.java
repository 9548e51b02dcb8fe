/*
 * Converts a PlayModeMenu to and from a byte buffer as an int count, one int per RepeatMode in
 * items, then one int for selected. Each enum is carried as its ordinal plus one, and read
 * rebuilds the menu in the same order that write produces.
 */
package uniffi.sylerix_ffi;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.sylerix.data.PlayModeMenu;
import app.sylerix.data.RepeatMode;

public final class FfiConverterEnumListRecord implements FfiConverterType {
    public static final FfiConverterEnumListRecord INSTANCE = new FfiConverterEnumListRecord();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (PlayModeMenu) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object obj) {
        PlayModeMenu enumListRecord = (PlayModeMenu) obj;
        I2.i_2.e("value", enumListRecord);
        ArrayList<RepeatMode> arrayList = enumListRecord.items;
        ArrayList arrayList2 = new ArrayList(w2.i_2.X(arrayList));
        for (RepeatMode itemKind : arrayList) {
            I2.i_2.e("value", itemKind);
            arrayList2.add(new v2.j(4L));
        }
        // Each item takes 4 bytes, and the added 8 covers the count prefix and the trailing
        // selected value, so three items put 4 + 12 + 4 = 20 bytes on the wire.
        return com.bumptech.glide.c_2.M(arrayList2) + 8;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        int i = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 < i; i2++) {
            RepeatMode itemKind;
            try {
                // Subtracting one undoes the ordinal-plus-one encoding, so a wire value of 0, or
                // one past the last constant, indexes out of range and becomes the
                // RuntimeException below.
                itemKind = RepeatMode.values()[byteBuffer.getInt() - 1];
            } catch (IndexOutOfBoundsException e) {
                throw new RuntimeException("invalid enum value, something is very wrong!!", e);
            }
            arrayList.add(itemKind);
        }
        RepeatMode itemKind;
        try {
            // The selected value is read only after all items, which matches where write puts it.
            itemKind = RepeatMode.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
        I2.i_2.e("current", itemKind);
        PlayModeMenu enumListRecord = new PlayModeMenu();
        enumListRecord.items = arrayList;
        enumListRecord.selected = itemKind;
        return enumListRecord;
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        PlayModeMenu enumListRecord = (PlayModeMenu) obj;
        I2.i_2.e("value", enumListRecord);
        ArrayList<RepeatMode> arrayList = enumListRecord.items;
        byteBuffer.putInt(arrayList.size());
        for (RepeatMode itemKind : arrayList) {
            I2.i_2.e("value", itemKind);
            byteBuffer.putInt(itemKind.ordinal() + 1);
        }
        byteBuffer.putInt(enumListRecord.selected.ordinal() + 1);
    }
}

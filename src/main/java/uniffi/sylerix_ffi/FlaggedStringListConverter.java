/*
 * Converts an UnlockResult to and from the FFI byte layout: one success byte, a 4-byte count, then
 * each page id as a length-prefixed UTF-8 string. read builds a fresh list sized by that count,
 * and write emits ids in the list's iteration order.
 */
package uniffi.sylerix_ffi;

import collections.CollectionHelpers;
import com.bumptech.glide.SizeHelper;
import app.sylerix.data.UnlockResult;
import text.Charsets;
import util.ByteBufferHelper;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;

public final class FlaggedStringListConverter implements FfiConverterType {
    public static final FlaggedStringListConverter INSTANCE = new FlaggedStringListConverter();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (UnlockResult) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    /**
     * Collects one estimate per page id and adds the fixed bytes once. An id "p1" is estimated at
     * 2*3+4 = 10 bytes.
     */
    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        UnlockResult unlockResult = (UnlockResult) value;
        ArrayList unlockedPageIds = unlockResult.unlockedPageIds;
        ArrayList arrayList = new ArrayList<>(CollectionHelpers.sizeOrDefault(unlockedPageIds));
        for (String pageId : (ArrayList<String>) unlockedPageIds) {
            // 4-byte length prefix plus at most 3 UTF-8 bytes per char
            ByteBufferHelper.addLong(pageId.length() * 3L + 4L, arrayList);
        }
        // success flag plus list length
        return SizeHelper.sum(arrayList) + 5L;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        boolean success = byteBuffer.get() != 0;
        // The count comes from the buffer itself; a negative value makes the ArrayList constructor
        // throw IllegalArgumentException.
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            byte[] bArr = new byte[byteBuffer.getInt()];
            byteBuffer.get(bArr);
            Charset charset = Charsets.UTF_8;
            arrayList.add(new String(bArr, charset));
        }
        UnlockResult unlockResult = new UnlockResult();
        unlockResult.success = success;
        unlockResult.unlockedPageIds = arrayList;
        return unlockResult;
    }

    @Override
    public final void write(Object value, ByteBuffer byteBuffer) {
        UnlockResult unlockResult = (UnlockResult) value;
        byteBuffer.put(unlockResult.success ? (byte) 1 : (byte) 0);
        ArrayList unlockedPageIds = unlockResult.unlockedPageIds;
        // The count goes before the ids so read can size its list and know when to stop.
        byteBuffer.putInt(unlockedPageIds.size());
        for (String pageId : (ArrayList<String>) unlockedPageIds) {
            // Each id gets a fresh encoder and is written as the 4-byte length and UTF-8 bytes
            // that read expects.
            ByteBuffer byteBufferEncode = ByteBufferHelper.encode(Charsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, pageId, "run(...)");
            ByteBufferHelper.transfer(byteBufferEncode, byteBuffer, byteBufferEncode);
        }
    }
}

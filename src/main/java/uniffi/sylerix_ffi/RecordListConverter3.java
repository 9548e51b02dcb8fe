/*
 * Converts a list of GrantAccount records to and from the FFI byte layout: a 4-byte count followed
 * by each account in list order. OptionalRecordConverter handles the per-record bytes.
 * ComplexRecordConverter2 also calls allocationSizeOfList directly to size its optional accounts
 * field.
 */
package uniffi.sylerix_ffi;

import collections.CollectionHelpers;
import com.bumptech.glide.SizeHelper;
import app.sylerix.data.GrantAccount;
import util.ByteBufferHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecordListConverter3 implements FfiConverterType {
    public static final RecordListConverter3 INSTANCE = new RecordListConverter3();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (List) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        return allocationSizeOfList((List) value);
    }

    /**
     * Estimates each account as giftUserId (4 plus 3 per char), an optional displayName (1, or 5
     * plus 3 per char) and two optional timestamps (1 when null, 9 when set), then adds the 4-byte
     * count. An account with giftUserId "u", no name and both timestamps set counts 7+1+9+9 = 26.
     */
    public final long allocationSizeOfList(List list) {
        ArrayList arrayList = new ArrayList<>(CollectionHelpers.sizeOrDefault(list));
        for (GrantAccount grantAccount : (List<GrantAccount>) list) {
            long length = grantAccount.giftUserId.length() * 3L + 4L;
            String displayName = grantAccount.displayName;
            long tokenExpiresSize = 1L;
            // optional values take one presence byte, plus the value when set
            long size = length + (displayName == null ? 1L : displayName.length() * 3L + 5L) + (grantAccount.tokenIssuedAt == null ? 1L : 9L);
            if (grantAccount.tokenExpiresAt != null) {
                tokenExpiresSize = 9L;
            }
            ByteBufferHelper.addLong(size + tokenExpiresSize, arrayList);
        }
        return SizeHelper.sum(arrayList) + 4L;
    }

    @Override
    public final Object read(ByteBuffer byteBuffer) {
        // The leading 4-byte count alone tells how many records follow; there is no end marker.
        int count = byteBuffer.getInt();
        ArrayList arrayList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            arrayList.add(OptionalRecordConverter.readRecord(byteBuffer));
        }
        return arrayList;
    }

    @Override
    public final void write(Object value, ByteBuffer byteBuffer) {
        // The helper receives the list and buffer before any record is written, and read expects
        // the 4-byte count ahead of the first record.
        Iterator it = ByteBufferHelper.putSizeAndIterate((List) value, "value", byteBuffer);
        while (it.hasNext()) {
            OptionalRecordConverter.writeRecord((GrantAccount) it.next(), byteBuffer);
        }
    }
}

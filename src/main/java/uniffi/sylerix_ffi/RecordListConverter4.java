/*
 * Serializes a GiftRelationsResult as a length-prefixed code string, then a presence byte and,
 * when present, a four-byte count and each GiftRelation. A relation holds two longs, a required
 * status string and six optional strings delegated to OptionalStringConverter. That class's
 * sizeOf, read and writeOptionalString must stay in step with the fields here. read and write walk
 * the fields in the same fixed order.
 */
package uniffi.sylerix_ffi;

import checks.NullChecks;
import codec.BufferCodec;
import collections.CollectionSizes;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;
import app.sylerix.data.GiftRelation;
import app.sylerix.data.GiftRelationsResult;
import text.StringEncoding;

public final class RecordListConverter4 implements FfiConverterType {
    public static final RecordListConverter4 INSTANCE = new RecordListConverter4();

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (GiftRelationsResult) FfiConverterUtils.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        long dataSize;
        GiftRelationsResult giftRelationsResult = (GiftRelationsResult) obj;
        NullChecks.checkNotNull("value", giftRelationsResult);
        // The code has no presence byte: four-byte length plus three bytes per char. code must be
        // non-null.
        long length = 4 + (giftRelationsResult.code.length() * 3L);
        List<GiftRelation> data = giftRelationsResult.data;
        if (data == null) {
            // An absent list costs only its marker byte.
            dataSize = 1;
        } else {
            // Presized from the list's size; one byte estimate per relation is recorded into it
            // below.
            ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(data));
            for (GiftRelation giftRelation : data) {
                // A null element fails here during sizing, just as write rejects it.
                NullChecks.checkNotNull("value", giftRelation);
                OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
                // 16 covers relationId and giftUserId, status needs 4 plus three per char, and
                // each optional string adds its sizeOf. For status "active" with all six optionals
                // null: 16 + 22 + 6 = 44.
                long relationSize = 16 + optionalStringConverter.sizeOf(giftRelation.displayName) + (giftRelation.status.length() * 3L) + 4 + optionalStringConverter.sizeOf(giftRelation.giftEndTime) + optionalStringConverter.sizeOf(giftRelation.tokenIssuedAt) + optionalStringConverter.sizeOf(giftRelation.tokenExpiresAt) + optionalStringConverter.sizeOf(giftRelation.createdAt) + optionalStringConverter.sizeOf(giftRelation.revokedAt);
                BufferCodec.addLong(relationSize, arrayList);
            }
            // The extra 5 covers the list's presence byte and its four-byte count.
            dataSize = com.bumptech.glide.c_2.M(arrayList) + 5;
        }
        return length + dataSize;
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        ArrayList arrayList;
        arrayList = null;
        int codeLength = byteBuffer.getInt();
        byte[] codeBytes = new byte[codeLength];
        byteBuffer.get(codeBytes);
        Charset charset = StringEncoding.CHARSET;
        String code = new String(codeBytes, charset);
        // A nonzero marker means a counted list follows; otherwise data stays null, which differs
        // from an empty list.
        if (byteBuffer.get() != 0) {
            int count = byteBuffer.getInt();
            // The count read from the buffer presizes the list; a count of zero yields an empty,
            // non-null list.
            arrayList = new ArrayList(count);
            for (int index = 0; index < count; index++) {
                // Field order must mirror write: two longs, displayName, status, then the five
                // remaining optional strings.
                long relationId = byteBuffer.getLong();
                long giftUserId = byteBuffer.getLong();
                OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
                String displayName = optionalStringConverter.read(byteBuffer);
                int statusLength = byteBuffer.getInt();
                byte[] statusBytes = new byte[statusLength];
                byteBuffer.get(statusBytes);
                // status is required, so unlike its neighbors it has no presence byte.
                String status = new String(statusBytes, charset);
                String giftEndTime = optionalStringConverter.read(byteBuffer);
                String tokenIssuedAt = optionalStringConverter.read(byteBuffer);
                String tokenExpiresAt = optionalStringConverter.read(byteBuffer);
                String createdAt = optionalStringConverter.read(byteBuffer);
                String revokedAt = optionalStringConverter.read(byteBuffer);
                GiftRelation giftRelation = new GiftRelation();
                giftRelation.relationId = relationId;
                giftRelation.giftUserId = giftUserId;
                giftRelation.displayName = displayName;
                giftRelation.status = status;
                giftRelation.giftEndTime = giftEndTime;
                giftRelation.tokenIssuedAt = tokenIssuedAt;
                giftRelation.tokenExpiresAt = tokenExpiresAt;
                giftRelation.createdAt = createdAt;
                giftRelation.revokedAt = revokedAt;
                arrayList.add(giftRelation);
            }
        }
        GiftRelationsResult giftRelationsResult = new GiftRelationsResult();
        giftRelationsResult.code = code;
        giftRelationsResult.data = arrayList;
        return giftRelationsResult;
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        GiftRelationsResult giftRelationsResult = (GiftRelationsResult) obj;
        NullChecks.checkNotNull("value", giftRelationsResult);
        String code = giftRelationsResult.code;
        Charset charset = StringEncoding.CHARSET;
        CharsetEncoder newEncoder = charset.newEncoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
        ByteBuffer encodedCode = BufferCodec.encode(newEncoder, codingErrorAction, code, "run(...)");
        // The code is written first with no marker, matching read's order.
        BufferCodec.putEncoded(encodedCode, byteBuffer, encodedCode);
        List<GiftRelation> data = giftRelationsResult.data;
        if (data == null) {
            // Null data is written as a single zero marker, which read turns back into null.
            byteBuffer.put((byte) 0);
            return;
        }
        byteBuffer.put((byte) 1);
        // The count precedes the elements so read can presize the list and know when to stop.
        byteBuffer.putInt(data.size());
        for (GiftRelation giftRelation : data) {
            // Null elements are rejected because the layout has no per-element presence marker.
            NullChecks.checkNotNull("value", giftRelation);
            byteBuffer.putLong(giftRelation.relationId);
            byteBuffer.putLong(giftRelation.giftUserId);
            OptionalStringConverter optionalStringConverter = OptionalStringConverter.INSTANCE;
            optionalStringConverter.writeOptionalString(giftRelation.displayName, byteBuffer);
            String status = giftRelation.status;
            // A new encoder is used for each string, since CharsetEncoder instances carry state
            // between encoding calls.
            ByteBuffer encodedStatus = BufferCodec.encode(charset.newEncoder(), codingErrorAction, status, "run(...)");
            BufferCodec.putEncoded(encodedStatus, byteBuffer, encodedStatus);
            // The five remaining optional strings follow in the same order read consumes them.
            optionalStringConverter.writeOptionalString(giftRelation.giftEndTime, byteBuffer);
            optionalStringConverter.writeOptionalString(giftRelation.tokenIssuedAt, byteBuffer);
            optionalStringConverter.writeOptionalString(giftRelation.tokenExpiresAt, byteBuffer);
            optionalStringConverter.writeOptionalString(giftRelation.createdAt, byteBuffer);
            optionalStringConverter.writeOptionalString(giftRelation.revokedAt, byteBuffer);
        }
    }
}

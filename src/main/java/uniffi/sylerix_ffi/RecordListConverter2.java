/*
 * Converts lists of HistoryItem records for the FFI boundary. Each item has six strings
 * interleaved with fixed-width numbers: two longs and one int after mediaType, and an int and two
 * longs after episodeId. Sizing, read and write all follow that interleaving. Moving a numeric
 * field past a string changes the byte positions even though the total size stays the same.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.HistoryItem;
import collections.CollectionSizing;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import numbers.SizedItem;

/** FFI converter for lists of HistoryItem records. */
public final class RecordListConverter2 implements FfiConverterType {
  @Override
  public Object lift(RustBuffer.ByValue value) {
    return FfiConverterUtils.liftFromRustBuffer(this, value);
  }

  /**
   * Sizes each item as its six strings plus 32 fixed bytes, passed as 12 and 20 to addStringSize.
   * The 12 is lastWatchedAt (8) plus episodeCount (4), and the 20 is episodeNumber (4), progressMs
   * (8) and durationMs (8). The extra 4 is the item count.
   */
  @Override
  public long allocationSize_I7RO_PI(Object value) {
    List<HistoryItem> items = (List<HistoryItem>) value;
    ArrayList<SizedItem> sizingList = new ArrayList<SizedItem>(CollectionSizing.capacityOf(items));
    Iterator<HistoryItem> it = items.iterator();
    while (it.hasNext()) {
      HistoryItem next = it.next();
      long size = StringConverter.INSTANCE.allocationSizeOfString(next.stableId);
      size = StringConverter.INSTANCE.allocationSizeOfString(next.contentId) + size;
      size = StringConverter.INSTANCE.allocationSizeOfString(next.title) + size;
      size = StringConverter.INSTANCE.allocationSizeOfString(next.imageUrl) + size;
      // mediaType, then 8 bytes for lastWatchedAt and 4 for episodeCount
      size = Hashing.ByteBufferHelper.addStringSize(StringConverter.INSTANCE, next.mediaType, size, 12L);
      // episodeId, then 4 bytes for episodeNumber and 8 each for progressMs and durationMs
      size = Hashing.ByteBufferHelper.addStringSize(StringConverter.INSTANCE, next.episodeId, size, 20L);
      Hashing.ByteBufferHelper.addSize(size, sizingList);
    }
    return com.bumptech.glide.c_2.M(sizingList) + 4;
  }

  @Override
  public Object read(ByteBuffer buf) {
    int length = buf.getInt();
    ArrayList list = new ArrayList(length);
    for (int i = 0; i < length; i++) {
      // Fields are read in write's order. The longs take 8 bytes and the ints 4, so a swapped
      // getInt and getLong would misread everything after it.
      String stableId = StringConverter.INSTANCE.read(buf);
      String contentId = StringConverter.INSTANCE.read(buf);
      String title = StringConverter.INSTANCE.read(buf);
      String imageUrl = StringConverter.INSTANCE.read(buf);
      String mediaType = StringConverter.INSTANCE.read(buf);
      long lastWatchedAt = buf.getLong();
      int episodeCount = buf.getInt();
      String episodeId = StringConverter.INSTANCE.read(buf);
      int episodeNumber = buf.getInt();
      long progressMs = buf.getLong();
      long durationMs = buf.getLong();
      HistoryItem item = new HistoryItem();
      item.stableId = stableId;
      item.contentId = contentId;
      item.title = title;
      item.imageUrl = imageUrl;
      item.mediaType = mediaType;
      item.lastWatchedAt = lastWatchedAt;
      item.episodeCount = episodeCount;
      item.episodeId = episodeId;
      item.episodeNumber = episodeNumber;
      item.progressMs = progressMs;
      item.durationMs = durationMs;
      list.add(item);
    }
    return list;
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    // Emits each item's fields in the same order as read, with the numbers placed between the
    // strings.
    Iterator it = Hashing.ByteBufferHelper.beginListWrite((List) value, "value", buf);
    while (it.hasNext()) {
      HistoryItem next = (HistoryItem) it.next();
      StringConverter.INSTANCE.writeString(next.stableId, buf);
      StringConverter.INSTANCE.writeString(next.contentId, buf);
      StringConverter.INSTANCE.writeString(next.title, buf);
      StringConverter.INSTANCE.writeString(next.imageUrl, buf);
      StringConverter.INSTANCE.writeString(next.mediaType, buf);
      buf.putLong(next.lastWatchedAt);
      buf.putInt(next.episodeCount);
      StringConverter.INSTANCE.writeString(next.episodeId, buf);
      buf.putInt(next.episodeNumber);
      buf.putLong(next.progressMs);
      buf.putLong(next.durationMs);
    }
  }

  /**
   * Shared instance. The converter holds no fields, so one object serves every call.
   */
  public static final RecordListConverter2 INSTANCE = new RecordListConverter2();
}

/*
 * Converts lists of NavTab records for the FFI boundary. After a 4-byte count, each tab is id,
 * title, an optional pageCode, an optional pageType, and two boolean bytes. Sizing, read and write
 * walk the tabs in the same field order, so a change to one method must be mirrored in the other
 * two.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.NavTab;
import collections.CollectionSizing;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import numbers.SizedItem;
import text.DefaultCharsets;

/** FFI converter for lists of NavTab records. */
public final class OptionalPairListConverter implements FfiConverterType {
  @Override
  public Object lift(RustBuffer.ByValue value) {
    return FfiConverterUtils.liftFromRustBuffer(this, value);
  }

  /**
   * Computes a worst-case size per tab: 3 bytes per char plus a 4-byte prefix for each string, and
   * one more flag byte for each optional string. For example, id "t1", title "Home", a null
   * pageCode and pageType "vod" give 10 + 16 + 1 + 14 + 2 = 43 bytes. The extra 4 is the tab
   * count.
   */
  @Override
  public long allocationSize_I7RO_PI(Object value) {
    List<NavTab> tabs = (List<NavTab>) value;
    ArrayList<SizedItem> sizingList = new ArrayList<SizedItem>(CollectionSizing.capacityOf(tabs));
    Iterator<NavTab> it = tabs.iterator();
    while (it.hasNext()) {
      NavTab next = it.next();
      // two trailing bytes for isPrivate and isVodLibrary
      Hashing.ByteBufferHelper.addSize(next.id.length() * 3L + 4 +
              next.title.length() * 3L + 4 +
              (next.pageCode == null ? 1 : next.pageCode.length() * 3L + 5) +
              (next.pageType == null ? 1 : next.pageType.length() * 3L + 5) + 2, sizingList);
    }
    return com.bumptech.glide.c_2.M(sizingList) + 4;
  }

  @Override
  public Object read(ByteBuffer buf) {
    int length = buf.getInt();
    ArrayList list = new ArrayList(length);
    for (int i = 0; i < length; i++) {
      // id is decoded inline from its length prefix, while title and the optional strings go
      // through Hashing.ByteBufferHelper.readString with an array sized from their prefix.
      int idLength = buf.getInt();
      byte[] idBytes = new byte[idLength];
      buf.get(idBytes);
      String id = new String(idBytes, DefaultCharsets.UTF_8);
      int titleLength = buf.getInt();
      byte[] titleBytes = new byte[titleLength];
      String title = Hashing.ByteBufferHelper.readString(buf, titleBytes, titleBytes, DefaultCharsets.UTF_8);
      String pageCode = null;
      // A zero flag leaves pageCode null, and any other value is followed by a length and bytes.
      // pageType below follows the same rule.
      if (buf.get() != 0) {
        int pageCodeLength = buf.getInt();
        byte[] pageCodeBytes = new byte[pageCodeLength];
        pageCode = Hashing.ByteBufferHelper.readString(buf, pageCodeBytes, pageCodeBytes, DefaultCharsets.UTF_8);
      }
      String pageType = null;
      if (buf.get() != 0) {
        int pageTypeLength = buf.getInt();
        byte[] pageTypeBytes = new byte[pageTypeLength];
        pageType = Hashing.ByteBufferHelper.readString(buf, pageTypeBytes, pageTypeBytes, DefaultCharsets.UTF_8);
      }
      // Each flag is a single byte, and any nonzero value reads as true.
      boolean isPrivate = buf.get() != 0;
      boolean isVodLibrary = buf.get() != 0;
      NavTab tab = new NavTab();
      tab.id = id;
      tab.title = title;
      tab.pageCode = pageCode;
      tab.pageType = pageType;
      tab.isPrivate = isPrivate;
      tab.isVodLibrary = isVodLibrary;
      list.add(tab);
    }
    return list;
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    // Writes each tab's fields in the order read consumes them, with the optional strings handled
    // by OptionalStringConverter.
    Iterator it = Hashing.ByteBufferHelper.beginListWrite((List) value, "value", buf);
    while (it.hasNext()) {
      NavTab next = (NavTab) it.next();
      StringConverter.INSTANCE.writeString(next.id, buf);
      StringConverter.INSTANCE.writeString(next.title, buf);
      OptionalStringConverter.INSTANCE.writeOptionalString(next.pageCode, buf);
      OptionalStringConverter.INSTANCE.writeOptionalString(next.pageType, buf);
      buf.put(next.isPrivate ? (byte) 1 : (byte) 0);
      buf.put(next.isVodLibrary ? (byte) 1 : (byte) 0);
    }
  }

  /**
   * Shared instance. The converter holds no fields, so one object serves every call.
   */
  public static final OptionalPairListConverter INSTANCE = new OptionalPairListConverter();
}

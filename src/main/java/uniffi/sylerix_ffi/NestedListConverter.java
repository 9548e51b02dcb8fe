/*
 * Converts a list of Section records, each holding a nested list of MediaItem cards, for the FFI
 * boundary. Sizing hands each section to RecordSizeCalculator. read decodes sections inline and
 * uses SearchRecordConverter for each card. write forwards to writeItems, which emits the layout
 * read expects.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.MediaItem;
import app.sylerix.data.Section;
import collections.CollectionSizing;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import numbers.SizedItem;

/** FFI converter for lists of Section records. */
public final class NestedListConverter implements FfiConverterType {
  @Override
  public Object lift(RustBuffer.ByValue value) {
    return FfiConverterUtils.liftFromRustBuffer(this, value);
  }

  /**
   * Each section's size comes from RecordSizeCalculator, and the extra 4 is the outer section
   * count.
   */
  @Override
  public long allocationSize_I7RO_PI(Object value) {
    List<Section> sections = (List<Section>) value;
    ArrayList<SizedItem> sizingList = new ArrayList<SizedItem>(CollectionSizing.capacityOf(sections));
    Iterator<Section> it = sections.iterator();
    while (it.hasNext()) {
      Hashing.ByteBufferHelper.addSize(RecordSizeCalculator.computeRecordSize(it.next()), sizingList);
    }
    return com.bumptech.glide.c_2.M(sizingList) + 4;
  }

  @Override
  public List read(ByteBuffer buf) {
    // Each section holds id, template, title, a 4-byte card count with its cards, and then
    // dataSource. The card list therefore sits between title and dataSource.
    int length = buf.getInt();
    ArrayList list = new ArrayList(length);
    for (int i = 0; i < length; i++) {
      String id = StringConverter.INSTANCE.read(buf);
      String template = StringConverter.INSTANCE.read(buf);
      String title = StringConverter.INSTANCE.read(buf);
      int cardsLength = buf.getInt();
      ArrayList cards = new ArrayList(cardsLength);
      for (int j = 0; j < cardsLength; j++) {
        cards.add(SearchRecordConverter.readRecord(buf));
      }
      String dataSource = StringConverter.INSTANCE.read(buf);
      Section section = new Section();
      section.id = id;
      section.template = template;
      section.title = title;
      section.cards = cards;
      section.dataSource = dataSource;
      list.add(section);
    }
    return list;
  }

  /**
   * Takes a typed list, while write only casts and forwards here. read starts with a 4-byte count,
   * so whatever beginListWrite emits before the first section has to match that.
   */
  public void writeItems(List items, ByteBuffer buf) {
    Iterator it = Hashing.ByteBufferHelper.beginListWrite(items, "value", buf);
    while (it.hasNext()) {
      Section next = (Section) it.next();
      StringConverter.INSTANCE.writeString(next.id, buf);
      StringConverter.INSTANCE.writeString(next.template, buf);
      StringConverter.INSTANCE.writeString(next.title, buf);
      List cards = next.cards;
      // The card count precedes the cards so read can size its inner list.
      buf.putInt(cards.size());
      Iterator it2 = cards.iterator();
      while (it2.hasNext()) {
        SearchRecordConverter.writeRecord((MediaItem) it2.next(), buf);
      }
      StringConverter.INSTANCE.writeString(next.dataSource, buf);
    }
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeItems((List) value, buf);
  }

  /**
   * Shared instance. The converter holds no fields, so one object serves every call.
   */
  public static final NestedListConverter INSTANCE = new NestedListConverter();
}

/*
 * Converts a SearchResult to and from its RustBuffer form: an i32 item count, then each MediaItem
 * record written and read by SearchRecordConverter, then an i32 total and a one-byte hasMore flag.
 * read must take the fields in exactly the order write puts them, or every later field is misread.
 * allocationSize asks SearchRecordConverter.computeSize for each item's size and adds the nine
 * fixed bytes.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.MediaItem;
import app.sylerix.data.SearchResult;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import util.ByteBufferHelper;

public final class SearchResultConverter implements FfiConverterType {
   public static final SearchResultConverter INSTANCE = new SearchResultConverter();

   @Override
   public final Object lift(RustBuffer.ByValue value) {
      return (SearchResult) FfiConverterUtils.liftFromRustBuffer(this, value);
   }

   @Override
   public final long allocationSize_I7RO_PI(Object value) {
      SearchResult result = (SearchResult) value;
      I2.i_2.e("value", result);
      ArrayList items = result.items;
      ArrayList sizes = new ArrayList<>(w2.i_2.X(items));

      for (MediaItem item : (ArrayList<MediaItem>) items) {
         ByteBufferHelper.addSize(SearchRecordConverter.computeSize(item), sizes);
      }

      // list length, total and the hasMore flag
      return com.bumptech.glide.c_2.M(sizes) + 9L;
   }

   @Override
   public final void write(Object value, ByteBuffer buffer) {
      SearchResult result = (SearchResult) value;
      I2.i_2.e("value", result);
      ArrayList items = result.items;
      buffer.putInt(items.size());

      for (MediaItem item : (ArrayList<MediaItem>) items) {
         SearchRecordConverter.writeRecord(item, buffer);
      }

      buffer.putInt(result.total);
      // hasMore goes out as exactly 1 or 0, while read takes any nonzero byte as true.
      buffer.put(result.hasMore ? (byte) 1 : (byte) 0);
   }

   @Override
   public final Object read(ByteBuffer buffer) {
      int count = buffer.getInt();
      // The count read from the buffer sets the initial capacity; a negative count makes the
      // ArrayList constructor throw.
      ArrayList items = new ArrayList<>(count);

      for(int i = 0; i < count; ++i) {
         items.add(SearchRecordConverter.readRecord(buffer));
      }

      int total = buffer.getInt();
      boolean hasMore = buffer.get() != 0;
      SearchResult result = new SearchResult();
      result.items = items;
      result.total = total;
      result.hasMore = hasMore;
      return result;
   }
}

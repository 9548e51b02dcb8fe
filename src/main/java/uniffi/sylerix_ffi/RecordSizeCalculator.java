/*
 * Estimates the bytes needed to write one Section. The total covers its id, template, title and
 * dataSource strings plus its cards list, where each card is sized by
 * SearchRecordConverter.computeSize.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.MediaItem;
import app.sylerix.data.Section;
import java.util.ArrayList;
import util.ByteBufferHelper;

public abstract class RecordSizeCalculator implements FfiConverterType {
   public static long computeRecordSize(Section section) {
      I2.i_2.e("value", section);
      StringConverter strings = StringConverter.INSTANCE;
      long size = strings.allocationSizeOfString(section.id);
      size = strings.allocationSizeOfString(section.template) + size;
      size = strings.allocationSizeOfString(section.title) + size;
      ArrayList cards = section.cards;
      ArrayList sizes = new ArrayList<>(w2.i_2.X(cards));

      // Each card adds its own size. After the loop, 4 more bytes are added for the list, as the
      // list converters here add for a list's count.
      for (MediaItem card : (ArrayList<MediaItem>) cards) {
         ByteBufferHelper.addSize(SearchRecordConverter.computeSize(card), sizes);
      }

      size = com.bumptech.glide.c_2.M(sizes) + 4L + size;
      return strings.allocationSizeOfString(section.dataSource) + size;
   }
}

/*
 * Converts lists of Episode across the FFI boundary. After the list header, write lays out each
 * episode as an id string, a 4-byte number, a title string and a playbackUrl string. read hands
 * each element to RecordConverter.readRecord, so that reader and write must keep the same field
 * order. computeSize gives the byte estimate used for allocation.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.Episode;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import util.ByteBufferHelper;

public final class RecordListConverter implements FfiConverterType {
   public static final RecordListConverter INSTANCE = new RecordListConverter();

   @Override
   public final Object lift(RustBuffer.ByValue value) {
      return (List) FfiConverterUtils.liftFromRustBuffer(this, value);
   }

   @Override
   public final long allocationSize_I7RO_PI(Object value) {
      return computeSize((List) value);
   }

   public final long computeSize(List list) {
      I2.i_2.e("value", list);
      ArrayList sizes = new ArrayList<>(w2.i_2.X(list));
      for (Episode episode : (List<Episode>) list) {
         I2.i_2.e("value", episode);
         // id string plus the 4-byte episode number
         long size = episode.id.length() * 3L + 8L;
         // Example: id "e1" gives 2*3+8 = 14, title "Pilot" adds 5*3+4 = 19, and a 10-char
         // playbackUrl adds 34, so this episode is estimated at 67 bytes.
         long withTitle = episode.title.length() * 3L + 4L + size;
         ByteBufferHelper.addSize(episode.playbackUrl.length() * 3L + 4L + withTitle, sizes);
      }
      // The added 4 bytes cover the element count that read takes first.
      return com.bumptech.glide.c_2.M(sizes) + 4L;
   }

   @Override
   public final void write(Object value, ByteBuffer buffer) {
      Iterator iterator = ByteBufferHelper.writeListHeader((List) value, "value", buffer);

      while(iterator.hasNext()) {
         Episode episode = (Episode) iterator.next();
         I2.i_2.e("value", episode);
         StringConverter strings = StringConverter.INSTANCE;
         strings.writeString(episode.id, buffer);
         // The number sits between id and title, which is why the id term in computeSize adds 8
         // rather than 4.
         buffer.putInt(episode.number);
         strings.writeString(episode.title, buffer);
         strings.writeString(episode.playbackUrl, buffer);
      }

   }

   @Override
   public final Object read(ByteBuffer buffer) {
      int count = buffer.getInt();
      ArrayList list = new ArrayList<>(count);

      for(int i = 0; i < count; ++i) {
         list.add(RecordConverter.readRecord(buffer));
      }

      return list;
   }
}

/*
 * Converts lists of Epg across the FFI boundary. read expects a 4-byte count, then for each entry
 * an id string, a title string and two 8-byte longs, startSec then endSec. computeSize estimates
 * the bytes needed, write follows that field order, and read rebuilds each Epg in the same order.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.Epg;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import util.ByteBufferHelper;

public final class StringLongRecordListConverter implements FfiConverterType {
   public static final StringLongRecordListConverter INSTANCE = new StringLongRecordListConverter();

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
      for (Epg epg : (List<Epg>) list) {
         I2.i_2.e("value", epg);
         long size = epg.id.length() * 3L + 4L;
         // two strings followed by two 8-byte longs
         ByteBufferHelper.addSize(epg.title.length() * 3L + 4L + size + 16L, sizes);
      }
      // The added 4 bytes are for the list count that read takes first.
      return com.bumptech.glide.c_2.M(sizes) + 4L;
   }

   @Override
   public final void write(Object value, ByteBuffer buffer) {
      Iterator iterator = ByteBufferHelper.writeListHeader((List) value, "value", buffer);

      while(iterator.hasNext()) {
         Epg epg = (Epg) iterator.next();
         I2.i_2.e("value", epg);
         StringConverter strings = StringConverter.INSTANCE;
         strings.writeString(epg.id, buffer);
         strings.writeString(epg.title, buffer);
         buffer.putLong(epg.startSec);
         buffer.putLong(epg.endSec);
      }

   }

   @Override
   public final List read(ByteBuffer buffer) {
      int count = buffer.getInt();
      ArrayList list = new ArrayList<>(count);

      for(int i = 0; i < count; ++i) {
         // Each string is a 4-byte length followed by its bytes, decoded with the charset from
         // N2.a_2.a.
         byte[] idBytes = new byte[buffer.getInt()];
         buffer.get(idBytes);
         Charset charset = N2.a_2.a;
         String id = new String(idBytes, charset);
         byte[] titleBytes = new byte[buffer.getInt()];
         String title = ByteBufferHelper.readString(buffer, titleBytes, titleBytes, charset);
         // startSec must be read before endSec because write puts them in that order.
         long startSec = buffer.getLong();
         long endSec = buffer.getLong();
         Epg epg = new Epg();
         epg.id = id;
         epg.title = title;
         epg.startSec = startSec;
         epg.endSec = endSec;
         list.add(epg);
      }

      return list;
   }
}

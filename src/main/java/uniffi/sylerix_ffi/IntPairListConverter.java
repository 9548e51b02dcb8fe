/*
 * Converts lists of EpisodeRange across the FFI boundary as a 4-byte count followed by each
 * range's start and end, as two 4-byte ints. Every element has the same fixed size, so sizing does
 * not depend on the field values.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.EpisodeRange;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import util.ByteBufferHelper;

public final class IntPairListConverter implements FfiConverterType {
   public static final IntPairListConverter INSTANCE = new IntPairListConverter();

   @Override
   public final Object lift(RustBuffer.ByValue value) {
      return (List) FfiConverterUtils.liftFromRustBuffer(this, value);
   }

   @Override
   public final long allocationSize_I7RO_PI(Object value) {
      Iterable ranges = (List) value;
      I2.i_2.e("value", ranges);
      ArrayList sizes = new ArrayList<>(w2.i_2.X(ranges));
      for (EpisodeRange range : (Iterable<EpisodeRange>) ranges) {
         I2.i_2.e("value", range);
         // Each range takes exactly 8 bytes: 4 for start and 4 for end.
         sizes.add(new v2.j(8L));
      }

      // The added 4 bytes hold the count that read takes first.
      return com.bumptech.glide.c_2.M(sizes) + 4L;
   }

   @Override
   public final void write(Object value, ByteBuffer buffer) {
      Iterator iterator = ByteBufferHelper.writeListHeader((List) value, "value", buffer);

      while(iterator.hasNext()) {
         EpisodeRange range = (EpisodeRange) iterator.next();
         I2.i_2.e("value", range);
         buffer.putInt(range.start);
         buffer.putInt(range.end);
      }

   }

   @Override
   public final Object read(ByteBuffer buffer) {
      int count = buffer.getInt();
      ArrayList list = new ArrayList<>(count);

      for(int i = 0; i < count; ++i) {
         // start is read before end, matching the order in which write puts them.
         int start = buffer.getInt();
         int end = buffer.getInt();
         EpisodeRange range = new EpisodeRange();
         range.start = start;
         range.end = end;
         list.add(range);
      }

      return list;
   }
}

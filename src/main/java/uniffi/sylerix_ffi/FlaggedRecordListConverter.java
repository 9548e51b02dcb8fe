/*
 * Converts lists of Facet across the FFI boundary. Each facet is laid out as its kind string, its
 * name string and one multiSelect byte. Its options list follows in the form EntryListConverter
 * uses: a 4-byte count, then per option a code, a name and an isDefault byte. Sizing and reading
 * hand the nested options to EntryListConverter, while write repeats that option layout inline, so
 * the two classes must change together.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.Facet;
import app.sylerix.data.FilterOption;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import util.ByteBufferHelper;

public final class FlaggedRecordListConverter implements FfiConverterType {
   public static final FlaggedRecordListConverter INSTANCE = new FlaggedRecordListConverter();

   @Override
   public final Object lift(RustBuffer.ByValue value) {
      return (List) FfiConverterUtils.liftFromRustBuffer(this, value);
   }

   @Override
   public final long allocationSize_I7RO_PI(Object value) {
      Iterable facets = (List) value;
      I2.i_2.e("value", facets);
      ArrayList sizes = new ArrayList<>(w2.i_2.X(facets));

      for (Facet facet : (Iterable<Facet>) facets) {
         I2.i_2.e("value", facet);
         long size = facet.kind.length() * 3L + 4L;
         // name string plus the 1-byte multiSelect flag
         long withName = facet.name.length() * 3L + 4L + size + 1L;
         // The nested options size comes from EntryListConverter.computeSize, which already
         // includes the options list's own 4-byte count.
         ByteBufferHelper.addSize(EntryListConverter.INSTANCE.computeSize(facet.options) + withName, sizes);
      }

      // The added 4 bytes are for the outer facet count.
      return com.bumptech.glide.c_2.M(sizes) + 4L;
   }

   @Override
   public final void write(Object value, ByteBuffer buffer) {
      Iterator iterator = ByteBufferHelper.writeListHeader((List) value, "value", buffer);

      while(iterator.hasNext()) {
         Facet facet = (Facet) iterator.next();
         I2.i_2.e("value", facet);
         StringConverter strings = StringConverter.INSTANCE;
         strings.writeString(facet.kind, buffer);
         strings.writeString(facet.name, buffer);
         buffer.put(facet.multiSelect ? (byte) 1 : (byte) 0);
         ArrayList options = facet.options;
         // The options count goes first because EntryListConverter.read, used by read here, takes
         // a count before the options.
         buffer.putInt(options.size());

         for (FilterOption option : (ArrayList<FilterOption>) options) {
            I2.i_2.e("value", option);
            strings.writeString(option.code, buffer);
            strings.writeString(option.name, buffer);
            buffer.put(option.isDefault ? (byte) 1 : (byte) 0);
         }
      }

   }

   @Override
   public final Object read(ByteBuffer buffer) {
      int count = buffer.getInt();
      ArrayList list = new ArrayList<>(count);

      for(int i = 0; i < count; ++i) {
         byte[] kindBytes = new byte[buffer.getInt()];
         buffer.get(kindBytes);
         Charset charset = N2.a_2.a;
         String kind = new String(kindBytes, charset);
         byte[] nameBytes = new byte[buffer.getInt()];
         String name = ByteBufferHelper.readString(buffer, nameBytes, nameBytes, charset);
         boolean multiSelect = buffer.get() != 0;
         // This consumes the nested count and options written by the inner loop of write, leaving
         // the buffer at the start of the next facet.
         List options = EntryListConverter.INSTANCE.read(buffer);
         Facet facet = new Facet();
         facet.kind = kind;
         facet.name = name;
         facet.multiSelect = multiSelect;
         // The cast holds because EntryListConverter.read builds an ArrayList.
         facet.options = (ArrayList) options;
         list.add(facet);
      }

      return list;
   }
}

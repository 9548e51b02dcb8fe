/*
 * Converts lists of FilterOption across the FFI boundary. read expects a 4-byte element count,
 * then for each option its code string, its name string and one isDefault byte. computeSize
 * estimates the bytes needed before writing, write lays the options out in that field order, and
 * read rebuilds them in the same order. FlaggedRecordListConverter reuses computeSize and read for
 * the options inside each Facet, so changing this layout changes that one too.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.FilterOption;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import util.ByteBufferHelper;

public final class EntryListConverter implements FfiConverterType {
   public static final EntryListConverter INSTANCE = new EntryListConverter();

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
      for (FilterOption option : (List<FilterOption>) list) {
         I2.i_2.e("value", option);
         // The code string takes a 4-byte length prefix plus 3 bytes per char. For example, a
         // 2-char code gives 10, a 3-char name adds 13 and the flag adds 1, so that option is
         // estimated at 24 bytes.
         long size = option.code.length() * 3L + 4L;
         // name string plus the 1-byte isDefault flag
         ByteBufferHelper.addSize(option.name.length() * 3L + 4L + size + 1L, sizes);
      }
      // The extra 4 bytes cover the element count that read takes first.
      return com.bumptech.glide.c_2.M(sizes) + 4L;
   }

   @Override
   public final void write(Object value, ByteBuffer buffer) {
      Iterator iterator = ByteBufferHelper.writeListHeader((List) value, "value", buffer);

      while(iterator.hasNext()) {
         FilterOption option = (FilterOption) iterator.next();
         I2.i_2.e("value", option);
         StringConverter strings = StringConverter.INSTANCE;
         strings.writeString(option.code, buffer);
         strings.writeString(option.name, buffer);
         // true is written as 1 and false as 0, and read treats any nonzero byte as true.
         buffer.put(option.isDefault ? (byte) 1 : (byte) 0);
      }

   }

   @Override
   public final List read(ByteBuffer buffer) {
      int count = buffer.getInt();
      ArrayList list = new ArrayList<>(count);

      for(int i = 0; i < count; ++i) {
         // Each string is a 4-byte length followed by that many bytes, decoded with the charset
         // from N2.a_2.a. Reads must keep write's order of code, name, then flag.
         byte[] codeBytes = new byte[buffer.getInt()];
         buffer.get(codeBytes);
         Charset charset = N2.a_2.a;
         String code = new String(codeBytes, charset);
         byte[] nameBytes = new byte[buffer.getInt()];
         String name = ByteBufferHelper.readString(buffer, nameBytes, nameBytes, charset);
         boolean isDefault = buffer.get() != 0;
         FilterOption option = new FilterOption();
         option.code = code;
         option.name = name;
         option.isDefault = isDefault;
         list.add(option);
      }

      return list;
   }
}

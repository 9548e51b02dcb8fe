/*
 * Converts lists of CustomerService across the FFI boundary. read expects a 4-byte count, then for
 * each item a label string and an imageUrl string. computeSize estimates the bytes to allocate,
 * write lays the items out label first, and read rebuilds them in that same order.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.CustomerService;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import util.ByteBufferHelper;

public final class StringRecordListConverter implements FfiConverterType {
   public static final StringRecordListConverter INSTANCE = new StringRecordListConverter();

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
      for (CustomerService item : (List<CustomerService>) list) {
         I2.i_2.e("value", item);
         // each string takes a 4-byte length prefix plus up to 3 bytes per char
         long size = item.label.length() * 3L + 4L;
         // Example: label "Chat" gives 4*3+4 = 16 and a 20-char imageUrl gives 64, so the item is
         // estimated at 80 bytes.
         ByteBufferHelper.addSize(item.imageUrl.length() * 3L + 4L + size, sizes);
      }
      // The extra 4 bytes cover the count that read takes first.
      return com.bumptech.glide.c_2.M(sizes) + 4L;
   }

   @Override
   public final void write(Object value, ByteBuffer buffer) {
      Iterator iterator = ByteBufferHelper.writeListHeader((List) value, "value", buffer);

      while(iterator.hasNext()) {
         CustomerService item = (CustomerService) iterator.next();
         I2.i_2.e("value", item);
         StringConverter strings = StringConverter.INSTANCE;
         strings.writeString(item.label, buffer);
         strings.writeString(item.imageUrl, buffer);
      }

   }

   @Override
   public final Object read(ByteBuffer buffer) {
      int count = buffer.getInt();
      ArrayList list = new ArrayList<>(count);

      for(int i = 0; i < count; ++i) {
         // The label is read in full first, so the next int is the imageUrl length. If write
         // swapped the two strings, read would assign each to the other field.
         byte[] labelBytes = new byte[buffer.getInt()];
         buffer.get(labelBytes);
         Charset charset = N2.a_2.a;
         String label = new String(labelBytes, charset);
         byte[] imageUrlBytes = new byte[buffer.getInt()];
         String imageUrl = ByteBufferHelper.readString(buffer, imageUrlBytes, imageUrlBytes, charset);
         CustomerService item = new CustomerService();
         item.label = label;
         item.imageUrl = imageUrl;
         list.add(item);
      }

      return list;
   }
}

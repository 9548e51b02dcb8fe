/*
 * Converts one SearchPageRequest across the FFI boundary as a fixed 12-byte record: an 8-byte
 * generation followed by a 4-byte page.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.SearchPageRequest;
import java.nio.ByteBuffer;

public final class LongIntRecordConverter implements FfiConverterType {
   public static final LongIntRecordConverter INSTANCE = new LongIntRecordConverter();

   @Override
   public final Object lift(RustBuffer.ByValue value) {
      return (SearchPageRequest) FfiConverterUtils.liftFromRustBuffer(this, value);
   }

   @Override
   public final long allocationSize_I7RO_PI(Object value) {
      I2.i_2.e("value", (SearchPageRequest) value);
      // The 12 bytes are 8 for the long generation plus 4 for the int page, so the size never
      // depends on the values.
      return 12L;
   }

   @Override
   public final void write(Object value, ByteBuffer buffer) {
      SearchPageRequest request = (SearchPageRequest) value;
      I2.i_2.e("value", request);
      buffer.putLong(request.generation);
      buffer.putInt(request.page);
   }

   @Override
   public final Object read(ByteBuffer buffer) {
      // Fields are read in the order write puts them, generation before page.
      long generation = buffer.getLong();
      int page = buffer.getInt();
      SearchPageRequest request = new SearchPageRequest();
      request.generation = generation;
      request.page = page;
      return request;
   }
}

/*
 * Converts FilterFetchResult values across the FFI boundary as a 4-byte tag followed by a payload.
 * Tag 1 is Accept, with an int page and two flag bytes; tag 2 is Failed, with one firstPage byte;
 * tag 3 is CancelCommand, with nothing. Sizing and writing reject any other subtype with
 * IllegalCommandException, and read rejects any other tag with a RuntimeException.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.Accept;
import app.sylerix.data.CancelCommand;
import app.sylerix.data.Failed;
import app.sylerix.data.FilterFetchResult;
import app.errors.IllegalCommandException;
import java.nio.ByteBuffer;

public final class VariantConverter implements FfiConverterType {
   public static final VariantConverter INSTANCE = new VariantConverter();

   @Override
   public final Object lift(RustBuffer.ByValue value) {
      return (FilterFetchResult) FfiConverterUtils.liftFromRustBuffer(this, value);
   }

   @Override
   public final long allocationSize_I7RO_PI(Object value) {
      FilterFetchResult result = (FilterFetchResult) value;
      I2.i_2.e("value", result);
      long size;
      if (result instanceof Accept) {
         // Accept takes a 4-byte tag, a 4-byte page and one byte each for replace and hasMore.
         size = 10L;
      } else if (result instanceof Failed) {
         // Failed takes the tag plus one firstPage byte.
         size = 5L;
      } else {
         if (!(result instanceof CancelCommand)) {
            throw new IllegalCommandException(0);
         }

         size = 4L;
      }

      return size;
   }

   @Override
   public final void write(Object value, ByteBuffer buffer) {
      FilterFetchResult result = (FilterFetchResult) value;
      I2.i_2.e("value", result);
      if (result instanceof Accept) {
         buffer.putInt(1);
         Accept accept = (Accept) result;
         buffer.putInt(accept.page);
         buffer.put(accept.replace ? (byte) 1 : (byte) 0);
         buffer.put(accept.hasMore ? (byte) 1 : (byte) 0);
      } else if (result instanceof Failed) {
         buffer.putInt(2);
         buffer.put(((Failed) result).firstPage ? (byte) 1 : (byte) 0);
      } else {
         if (!(result instanceof CancelCommand)) {
            throw new IllegalCommandException(0);
         }

         buffer.putInt(3);
      }

   }

   @Override
   public final Object read(ByteBuffer buffer) {
      int tag = buffer.getInt();
      FilterFetchResult result;
      if (tag != 1) {
         if (tag != 2) {
            if (tag != 3) {
               throw new RuntimeException("invalid enum value, something is very wrong!!");
            }

            result = CancelCommand.INSTANCE;
         } else {
            // Any nonzero byte counts as true.
            result = new Failed(buffer.get() != 0);
         }
      } else {
         // Java evaluates the arguments left to right, so page is read before replace and hasMore,
         // matching the order in write.
         result = new Accept(buffer.getInt(), buffer.get() != 0, buffer.get() != 0);
      }

      return result;
   }
}

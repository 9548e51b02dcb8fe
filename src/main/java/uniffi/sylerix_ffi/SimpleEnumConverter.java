/*
 * Converts ExitReason values across the FFI boundary as a single 4-byte int holding the constant's
 * ordinal plus one.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.ExitReason;
import java.nio.ByteBuffer;

public final class SimpleEnumConverter implements FfiConverterType {
   public static final SimpleEnumConverter INSTANCE = new SimpleEnumConverter();

   @Override
   public final Object lift(RustBuffer.ByValue value) {
      return (ExitReason) FfiConverterUtils.liftFromRustBuffer(this, value);
   }

   @Override
   public final long allocationSize_I7RO_PI(Object value) {
      I2.i_2.e("value", (ExitReason) value);
      return 4L;
   }

   @Override
   public final void write(Object value, ByteBuffer buffer) {
      ExitReason reason = (ExitReason) value;
      I2.i_2.e("value", reason);
      // enum values are written 1-based
      buffer.putInt(reason.ordinal() + 1);
   }

   @Override
   public final Object read(ByteBuffer buffer) {
      try {
         // A stored 0 maps to index -1, and any value above the number of constants also falls
         // outside the array. Both raise an IndexOutOfBoundsException, which is rethrown as a
         // RuntimeException.
         return ExitReason.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         throw new RuntimeException("invalid enum value, something is very wrong!!", e);
      }
   }
}

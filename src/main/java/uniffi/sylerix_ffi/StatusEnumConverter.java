/*
 * Converts EpgState values across the FFI boundary as a 4-byte tag: 1 for idle, 2 for HttpError, 3
 * for loading, 4 for empty and 5 for error. Only HttpError carries a payload, its 2-byte status.
 * Sizing and writing share the same type checks and reject any other EpgState subtype with
 * IllegalCommandException. read maps each tag back, returning the shared INSTANCE objects for the
 * payload-free states and a new HttpError for tag 2.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.EpgEmptyState;
import app.sylerix.data.EpgErrorState;
import app.sylerix.data.EpgIdleState;
import app.sylerix.data.EpgLoadingState;
import app.sylerix.data.EpgState;
import app.sylerix.data.HttpError;
import app.errors.IllegalCommandException;
import java.nio.ByteBuffer;

public final class StatusEnumConverter implements FfiConverterType {
   public static final StatusEnumConverter INSTANCE = new StatusEnumConverter();

   @Override
   public final Object lift(RustBuffer.ByValue value) {
      return (EpgState) FfiConverterUtils.liftFromRustBuffer(this, value);
   }

   @Override
   public final long allocationSize_I7RO_PI(Object value) {
      EpgState state = (EpgState) value;
      I2.i_2.e("value", state);
      boolean idle = state instanceof EpgIdleState;
      // Every state starts at 4 bytes for the tag, and only HttpError grows.
      long size = 4L;
      if (!idle) {
         if (state instanceof HttpError) {
            // tag plus the 2-byte status
            size = 6L;
         } else if (!(state instanceof EpgLoadingState) && !(state instanceof EpgEmptyState) && !(state instanceof EpgErrorState)) {
            throw new IllegalCommandException(0);
         }
      }

      return size;
   }

   /**
    * The tag numbers here must match the ones read checks. A subtype added to EpgState without a
    * branch here throws IllegalCommandException.
    */
   public final void writeValue(EpgState state, ByteBuffer buffer) {
      I2.i_2.e("value", state);
      if (state instanceof EpgIdleState) {
         buffer.putInt(1);
      } else if (state instanceof HttpError) {
         buffer.putInt(2);
         // The status is written as a short right after tag 2, and read takes it back with
         // getShort.
         buffer.putShort(((HttpError) state).status);
      } else if (state instanceof EpgLoadingState) {
         buffer.putInt(3);
      } else if (state instanceof EpgEmptyState) {
         buffer.putInt(4);
      } else {
         if (!(state instanceof EpgErrorState)) {
            throw new IllegalCommandException(0);
         }

         buffer.putInt(5);
      }

   }

   @Override
   public final Object read(ByteBuffer buffer) {
      int tag = buffer.getInt();
      EpgState state;
      if (tag != 1) {
         if (tag != 2) {
            if (tag != 3) {
               if (tag != 4) {
                  if (tag != 5) {
                     // Any tag outside 1 to 5 means the buffer does not hold an EpgState in this
                     // layout.
                     throw new RuntimeException("invalid enum value, something is very wrong!!");
                  }

                  state = EpgErrorState.INSTANCE;
               } else {
                  state = EpgEmptyState.INSTANCE;
               }
            } else {
               state = EpgLoadingState.INSTANCE;
            }
         } else {
            state = new HttpError(buffer.getShort());
         }
      } else {
         state = EpgIdleState.INSTANCE;
      }

      return state;
   }

   @Override
   public final void write(Object value, ByteBuffer buffer) {
      writeValue((EpgState) value, buffer);
   }
}

/*
 * Holds a speed and pitch pair, with d as the 1.0, 1.0 default, plus c, which is the speed times
 * 1000, rounded.
 */
package f0;

import java.util.Locale;

public final class I_2 {
   public static final I_2 d;
   public final float b;
   public final float a;
   public final int c;

   static {
      d = new I_2(1.0F, 1.0F);
      i0.t_2.E(0);
      i0.t_2.E(1);
   }

   /**
    * Each value is tested for being greater than zero and the result goes to i0.a_2.e. c is
    * derived from speed, so 1.5 gives 1500 and 0.9996 gives 1000.
    */
   public I_2(float speed, float pitch) {
      boolean valid;
      if (speed > 0.0F) {
         valid = true;
      } else {
         valid = false;
      }

      i0.a_2.e(valid);
      if (pitch > 0.0F) {
         valid = true;
      } else {
         valid = false;
      }

      i0.a_2.e(valid);
      this.a = speed;
      this.b = pitch;
      this.c = Math.round(speed * 1000.0F);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            if (I_2.class == other.getClass()) {
               I_2 that = (I_2) other;
               boolean same;
               // c is left out of equality because it follows from a.
               if (this.a == that.a && this.b == that.b) {
                  same = true;
               } else {
                  same = false;
               }

               return same;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      return (Float.floatToRawIntBits(this.a) + 527) * 31 + Float.floatToRawIntBits(this.b);
   }

   @Override
   public final String toString() {
      // Locale.US fixes a dot as the decimal separator, so speed 1.5 prints as 1.50.
      Locale locale = Locale.US;
      Object[] values = new Object[]{this.a, this.b};
      int sdk = i0.t_2.a;
      return String.format(locale, "PlaybackParameters(speed=%.2f, pitch=%.2f)", values);
   }
}

/*
 * IOException that records whether the content was malformed (i) and an integer data type (j), and
 * appends both to its message.
 */
package f0;

import java.io.IOException;

public class G_2 extends IOException {
   public final boolean i;
   public final int j;

   public G_2(String message, RuntimeException cause, boolean malformed, int dataType) {
      super(message, cause);
      this.i = malformed;
      this.j = dataType;
   }

   /**
    * The factories fix the flags: a and b mark the content malformed with data types 1 and 4, and
    * c marks it not malformed with type 1. Only a keeps a cause.
    */
   public static G_2 a(RuntimeException cause, String message) {
      return new G_2(message, cause, true, 1);
   }

   public static G_2 b(String message) {
      return new G_2(message, (RuntimeException) null, true, 4);
   }

   public static G_2 c(String message) {
      return new G_2(message, (RuntimeException) null, false, 1);
   }

   @Override
   public final String getMessage() {
      StringBuilder builder = new StringBuilder();
      builder.append(super.getMessage());
      builder.append("{contentIsMalformed=");
      builder.append(this.i);
      builder.append(", dataType=");
      builder.append(this.j);
      builder.append("}");
      return builder.toString();
   }
}

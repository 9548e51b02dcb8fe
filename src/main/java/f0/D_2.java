/*
 * Parcelable entry type stored in E_2; a receives a C_2 builder.
 */
package f0;

import android.os.Parcelable;

public interface D_2 extends Parcelable {
   byte[] b();

   q_2 c();

   void a(B_2 builder);
}

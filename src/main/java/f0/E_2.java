/*
 * Holds an array of D_2 entries paired with a long time value, where -9223372036854775807 marks
 * the time as unset. The combining methods return new instances that keep this instance's time.
 * The parcel constructor reads the same layout that writeToParcel writes: an entry count, each
 * entry, then the time.
 */
package f0;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public final class E_2 implements Parcelable {
   public static final Creator<E_2> CREATOR = new a0.o_2(19);
   public final D_2[] i;
   public final long j;

   public E_2(List list) {
      this((D_2[]) list.toArray(new D_2[0]));
   }

   /**
    * Entries given without a time get the unset value, which toString then leaves out.
    */
   public E_2(D_2... entries) {
      this(-9223372036854775807L, entries);
   }

   public E_2(long j, D_2... i) {
      this.j = j;
      this.i = i;
   }

   /**
    * Reads in the exact order writeToParcel writes (count, entries, then time), so changing one
    * side means changing the other.
    */
   public E_2(Parcel parcel) {
      this.i = new D_2[parcel.readInt()];
      int index = 0;

      while (true) {
         D_2[] entries = this.i;
         if (index >= entries.length) {
            this.j = parcel.readLong();
            return;
         }

         entries[index] = (D_2) parcel.readParcelable(D_2.class.getClassLoader());
         ++index;
      }
   }

   /**
    * Puts the added entries after the current ones in a new instance with the same time, and
    * returns this when nothing is added. Example: two entries plus one added give a three-entry
    * copy.
    */
   public final E_2 d(D_2... added) {
      if (added.length == 0) {
         return this;
      } else {
         int sdk = i0.t_2.a;
         D_2[] current = this.i;
         Object[] combined = Arrays.copyOf(current, current.length + added.length);
         System.arraycopy(added, 0, combined, current.length, added.length);
         return new E_2(this.j, (D_2[]) combined);
      }
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   /**
    * Merges other's entries after these and keeps this instance's time; a null other returns this
    * unchanged.
    */
   public final E_2 e(E_2 other) {
      return other == null ? this : this.d(other.i);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null) {
         if (E_2.class != other.getClass()) {
            return false;
         } else {
            E_2 that = (E_2) other;
            boolean same;
            if (!Arrays.equals(this.i, that.i) || this.j != that.j) {
               same = false;
            } else {
               same = true;
            }

            return same;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return android.support.v4.media.session.a_2.y(this.j) + Arrays.hashCode(this.i) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("entries=")).append(Arrays.toString(this.i));
      long time = this.j;
      String suffix;
      // The unset time is left out, giving just "entries=[...]". Any other time appends ",
      // presentationTimeUs=" followed by the number.
      if (time == -9223372036854775807L) {
         suffix = "";
      } else {
         StringBuilder timeText = new StringBuilder(", presentationTimeUs=");
         timeText.append(time);
         suffix = timeText.toString();
      }

      return builder.append(suffix).toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      D_2[] entries = this.i;
      int count = entries.length;
      parcel.writeInt(count);

      for (int index = 0; index < count; ++index) {
         parcel.writeParcelable(entries[index], 0);
      }

      parcel.writeLong(this.j);
   }
}

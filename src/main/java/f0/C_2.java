/*
 * Immutable record of text fields, a byte array and integer and boolean values, built from a B_2
 * builder and turned back into one by a(). The constructor reconciles three linked builder values,
 * the Boolean k and the integers j and w, so that a given k or j fills in the missing related
 * values before every field is copied. equals and hashCode walk the same field layout and compare
 * the byte array by content. y is built from a new, untouched builder.
 */
package f0;

import java.util.Arrays;

public final class C_2 {
   public static final C_2 y;
   public final CharSequence a;
   public final CharSequence b;
   public final CharSequence c;
   public final CharSequence d;
   public final CharSequence e;
   public final byte[] f_2;
   public final Integer g;
   public final Integer h;
   public final Integer i;
   public final Integer j;
   public final Boolean k;
   public final Integer l;
   public final Integer m;
   public final Integer n;
   public final Integer o;
   public final Integer p;
   public final Integer q;
   public final Integer r;
   public final CharSequence s;
   public final CharSequence t;
   public final CharSequence u;
   public final CharSequence v;
   public final CharSequence w;
   public final Integer x;

   static {
      B_2 builder = new B_2();
      y = new C_2(builder);
      B.f.t(0, 1, 2, 3, 4);
      B.f.t(5, 6, 8, 9, 10);
      B.f.t(11, 12, 13, 14, 15);
      B.f.t(16, 17, 18, 19, 20);
      B.f.t(21, 22, 23, 24, 25);
      B.f.t(26, 27, 28, 29, 30);
      i0.t_2.E(31);
      i0.t_2.E(32);
      i0.t_2.E(1000);
   }

   /**
    * When k is set to false, j is forced to -1. When k is true and j is missing or -1, j is
    * derived from w: 21 to 25 map to 2 to 6, 1 to 19 and 31 to 35 map to 1, any other w maps to 0,
    * and a null w gives 0. Example: k true, j null and w 22 give j 3, while w 20 gives j 0.
    */
   public C_2(B_2 builder) {
      Boolean k = builder.k;
      Integer j = builder.j;
      Integer w = builder.w;
      int found = 1;
      int mapped = 0;
      if (k != null) {
         if (!k) {
            j = -1;
         } else if (j == null || j.intValue() == -1) {
            if (w != null) {
               switch (w) {
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 7:
                  case 8:
                  case 9:
                  case 10:
                  case 11:
                  case 12:
                  case 13:
                  case 14:
                  case 15:
                  case 16:
                  case 17:
                  case 18:
                  case 19:
                  case 31:
                  case 32:
                  case 33:
                  case 34:
                  case 35:
                     break;
                  case 21:
                     found = 2;
                     break;
                  case 22:
                     found = 3;
                     break;
                  case 23:
                     found = 4;
                     break;
                  case 24:
                     found = 5;
                     break;
                  case 25:
                     found = 6;
                     break;
                  default:
                     found = 0;
                     break;
               }
               mapped = found;
            }
            j = mapped;
         }
      } else if (j != null) {
         // When k is null but j is set, k becomes false for j -1 and true otherwise. For a true k
         // with no w, w is derived from j: 2 to 6 map to 21 to 25, 1 maps to 0 and anything else
         // to 20. Example: j 3 with w null gives k true and w 22.
         if (j.intValue() == -1) {
            found = 0;
         }
         k = found != 0;
         if (found != 0 && w == null) {
            switch (j) {
               case 1:
                  break;
               case 2:
                  mapped = 21;
                  break;
               case 3:
                  mapped = 22;
                  break;
               case 4:
                  mapped = 23;
                  break;
               case 5:
                  mapped = 24;
                  break;
               case 6:
                  mapped = 25;
                  break;
               default:
                  mapped = 20;
                  break;
            }
            w = mapped;
         }
      }
      this.a = builder.a;
      this.b = builder.b;
      this.c = builder.c;
      this.d = builder.d;
      this.e = builder.e;
      this.f_2 = builder.f;
      this.g = builder.g;
      this.h = builder.h;
      this.i = builder.i;
      this.j = j;
      this.k = k;
      // Fields l and m both take builder.l. Each later field takes the builder field one letter
      // before its own name, ending with x, which takes the reconciled w.
      this.m = this.l = builder.l;
      this.n = builder.m;
      this.o = builder.n;
      this.p = builder.o;
      this.q = builder.p;
      this.r = builder.q;
      this.s = builder.r;
      this.t = builder.s;
      this.u = builder.t;
      this.v = builder.u;
      this.w = builder.v;
      this.x = w;
   }

   /**
    * Undoes the one-letter shift, so builder.l gets m and so on. j, k and w receive their
    * reconciled values, which the constructor leaves unchanged on a second pass, so building from
    * this builder reproduces the same field values.
    */
   public final B_2 a() {
      B_2 builder = new B_2();
      builder.a = this.a;
      builder.b = this.b;
      builder.c = this.c;
      builder.d = this.d;
      builder.e = this.e;
      builder.f = this.f_2;
      builder.g = this.g;
      builder.h = this.h;
      builder.i = this.i;
      builder.j = this.j;
      builder.k = this.k;
      builder.l = this.m;
      builder.m = this.n;
      builder.n = this.o;
      builder.o = this.p;
      builder.p = this.q;
      builder.q = this.r;
      builder.r = this.s;
      builder.s = this.t;
      builder.t = this.u;
      builder.u = this.v;
      builder.v = this.w;
      builder.w = this.x;
      return builder;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other != null) {
            if (C_2.class == other.getClass()) {
               C_2 that = (C_2) other;
               return i0.t_2.a(this.a, that.a) && i0.t_2.a(this.b, that.b) && i0.t_2.a(this.c, that.c) && i0.t_2.a(this.d, that.d)
                  && i0.t_2.a((Object) null, (Object) null)
                  && i0.t_2.a((Object) null, (Object) null)
                  && i0.t_2.a(this.e, that.e)
                  && i0.t_2.a((Object) null, (Object) null)
                  && i0.t_2.a((Object) null, (Object) null)
                  && Arrays.equals(this.f_2, that.f_2)
                  && i0.t_2.a(this.g, that.g)
                  && i0.t_2.a((Object) null, (Object) null)
                  && i0.t_2.a(this.h, that.h)
                  && i0.t_2.a(this.i, that.i)
                  && i0.t_2.a(this.j, that.j)
                  && i0.t_2.a(this.k, that.k)
                  && i0.t_2.a((Object) null, (Object) null)
                  && i0.t_2.a(this.m, that.m)
                  && i0.t_2.a(this.n, that.n)
                  && i0.t_2.a(this.o, that.o)
                  && i0.t_2.a(this.p, that.p)
                  && i0.t_2.a(this.q, that.q)
                  && i0.t_2.a(this.r, that.r)
                  && i0.t_2.a(this.s, that.s)
                  && i0.t_2.a(this.t, that.t)
                  && i0.t_2.a(this.u, that.u)
                  && i0.t_2.a((Object) null, (Object) null)
                  && i0.t_2.a((Object) null, (Object) null)
                  && i0.t_2.a(this.v, that.v)
                  && i0.t_2.a((Object) null, (Object) null)
                  && i0.t_2.a(this.w, that.w)
                  && i0.t_2.a(this.x, that.x);
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      Integer dataHash = Arrays.hashCode(this.f_2);
      Boolean marker = true;
      return Arrays.hashCode(new Object[]{a, this.b, c, d, null, null, e, null, null, dataHash, g, null, h, i, j, k, null, m, n, o, p, q, r, s, t, u, null, null, v, null, w, x, marker});
   }
}

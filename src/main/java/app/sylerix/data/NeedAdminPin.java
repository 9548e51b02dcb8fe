/*
 * State object asking for an admin PIN; invalid is set by the constructor and fixed afterwards.
 */
package app.sylerix.data;

public final class NeedAdminPin extends com.bumptech.glide.d_2 {
    public final boolean invalid;

    public NeedAdminPin(boolean invalid) {
        this.invalid = invalid;
    }

    @Override
    public final String toString() {
        return "NeedAdminPin(invalid=" + this.invalid + ")";
    }

    @Override
    public final int hashCode() {
        // Mirrors Boolean.hashCode: invalid true gives 1231 and false gives 1237, so the two
        // states never share a hash.
        return this.invalid ? 1231 : 1237;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NeedAdminPin)) {
            return false;
        }
        if (this.invalid != ((NeedAdminPin) obj).invalid) {
            return false;
        }
        return true;
    }
}

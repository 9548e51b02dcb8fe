/*
 * Pairs a response code with an optional GiftGrantStatus; equality covers both fields, in order.
 */
package app.sylerix.data;

public final class GiftGrantStatusResult {
    public String code;
    public GiftGrantStatus data;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftGrantStatusResult)) {
            return false;
        }
        GiftGrantStatusResult other = (GiftGrantStatusResult) obj;
        String str = other.code;
        if (!I2.i_2.a(this.code, str)) {
            return false;
        }
        if (!I2.i_2.a(this.data, other.data)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = this.code.hashCode() * 31;
        GiftGrantStatus giftGrantStatus = this.data;
        // A null data contributes 0, giving code.hashCode() * 31. code is dereferenced directly,
        // so it must be non-null.
        return hash + (giftGrantStatus == null ? 0 : giftGrantStatus.hashCode());
    }

    public final String toString() {
        return "GiftGrantStatusResultVs(code=" + this.code + ", data=" + this.data + ")";
    }
}

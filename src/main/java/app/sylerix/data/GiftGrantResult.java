/*
 * Pairs a response code with an optional GiftGrant; equals compares both fields, and data may be
 * null.
 */
package app.sylerix.data;

public final class GiftGrantResult {
    public String code;
    public GiftGrant data;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftGrantResult)) {
            return false;
        }
        GiftGrantResult other = (GiftGrantResult) obj;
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
        GiftGrant giftGrant = this.data;
        // A null data adds 0, so the hash is then just code.hashCode() * 31. code itself is
        // dereferenced here and must be non-null.
        return hash + (giftGrant == null ? 0 : giftGrant.hashCode());
    }

    public final String toString() {
        return "GiftGrantResultVs(code=" + this.code + ", data=" + this.data + ")";
    }
}

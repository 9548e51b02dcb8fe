/*
 * Mutable gift grant holding a numeric id, a grant code and a lifetime in seconds, with value
 * equality over all three fields.
 */
package app.sylerix.data;

public final class GiftGrant {
    public long grantId;
    public String grantCode;
    public long expiresInSeconds;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftGrant)) {
            return false;
        }
        GiftGrant giftGrant = (GiftGrant) obj;
        long j = giftGrant.grantId;
        if (this.grantId != j) {
            return false;
        }
        if (!I2.i_2.a(this.grantCode, giftGrant.grantCode)) {
            return false;
        }
        if (this.expiresInSeconds != giftGrant.expiresInSeconds) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long j = this.grantId;
        // grantId is folded the way Long.hashCode does it, by XORing its high and low 32 bits. So
        // 1 and 1L<<32 both contribute 1 before the multiply by 31.
        int hash = B.f.h(((int) (j ^ (j >>> 32))) * 31, 31, this.grantCode);
        long j2 = this.expiresInSeconds;
        return hash + ((int) (j2 ^ (j2 >>> 32)));
    }

    public final String toString() {
        return "GiftGrantVs(grantId=" + this.grantId + ", grantCode=" + this.grantCode + ", expiresInSeconds=" + this.expiresInSeconds + ")";
    }
}

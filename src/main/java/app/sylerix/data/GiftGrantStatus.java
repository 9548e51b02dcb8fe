/*
 * Mutable status of one gift grant: its id, a status text, and an optional claim time and device
 * type. equals compares the four fields in order, and hashCode and toString cover the same four.
 */
package app.sylerix.data;

public final class GiftGrantStatus {
    public long grantId;
    public String status;
    public String claimedAt;
    public String claimedDeviceType;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftGrantStatus)) {
            return false;
        }
        GiftGrantStatus giftGrantStatus = (GiftGrantStatus) obj;
        long j = giftGrantStatus.grantId;
        if (this.grantId != j) {
            return false;
        }
        if (!I2.i_2.a(this.status, giftGrantStatus.status)) {
            return false;
        }
        if (!I2.i_2.a(this.claimedAt, giftGrantStatus.claimedAt)) {
            return false;
        }
        if (!I2.i_2.a(this.claimedDeviceType, giftGrantStatus.claimedDeviceType)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long j = this.grantId;
        // grantId is folded like Long.hashCode, by XORing its upper and lower 32 bits, so an id of
        // 7 contributes 7.
        int hash = B.f.h(((int) (j ^ (j >>> 32))) * 31, 31, this.status);
        String claimedAt = this.claimedAt;
        // Each nullable claim field adds 0 when null, so an unclaimed grant with both fields null
        // hashes only by its id and status.
        int hash2 = (hash + (claimedAt == null ? 0 : claimedAt.hashCode())) * 31;
        String claimedDeviceType = this.claimedDeviceType;
        return hash2 + (claimedDeviceType != null ? claimedDeviceType.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GiftGrantStatusVs(grantId=");
        sb.append(this.grantId);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", claimedAt=");
        sb.append(this.claimedAt);
        sb.append(", claimedDeviceType=");
        return B.f.o(sb, this.claimedDeviceType, ")");
    }
}

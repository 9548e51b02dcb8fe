/*
 * Three long counters for a revoked gift: relation id, user id and the number of revoked sessions.
 * All three are primitives, so no field can be null.
 */
package app.sylerix.data;

public final class GiftRevoked {
    public long relationId;
    public long giftUserId;
    public long revokedSessions;

    @Override
    public final String toString() {
        return "GiftRevokedVs(relationId=" + this.relationId + ", giftUserId=" + this.giftUserId + ", revokedSessions=" + this.revokedSessions + ")";
    }

    @Override
    public final int hashCode() {
        long relationId = this.relationId;
        long giftUserId = this.giftUserId;
        long revokedSessions = this.revokedSessions;
        // Each long is folded by XORing its high and low halves, then the three are combined left
        // to right with multiplier 31. For example, ids 1 and 2 with 3 sessions give (1 * 31 + 2)
        // * 31 + 3 = 1026.
        return ((((int) (relationId ^ (relationId >>> 32))) * 31) + ((int) (giftUserId ^ (giftUserId >>> 32)))) * 31 + ((int) (revokedSessions ^ (revokedSessions >>> 32)));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftRevoked)) {
            return false;
        }
        GiftRevoked giftRevoked = (GiftRevoked) obj;
        if (this.relationId != giftRevoked.relationId) {
            return false;
        }
        if (this.giftUserId != giftRevoked.giftUserId) {
            return false;
        }
        if (this.revokedSessions != giftRevoked.revokedSessions) {
            return false;
        }
        return true;
    }
}

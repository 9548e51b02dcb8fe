/*
 * Describes one gift relation as two long ids plus seven string fields for display name, status
 * and timestamps, which are kept as plain strings and never parsed here. toString, hashCode and
 * equals each cover all nine fields in declaration order.
 */
package app.sylerix.data;

import I2.i_2;
import util.ByteBufferHelper;

public final class GiftRelation {
    public long relationId;
    public long giftUserId;
    public String displayName;
    public String status;
    public String giftEndTime;
    public String tokenIssuedAt;
    public String tokenExpiresAt;
    public String createdAt;
    public String revokedAt;

    @Override
    public final String toString() {
        // Every field except revokedAt is appended to the builder; appendAndBuild then receives
        // the partly built text, revokedAt and the closing parenthesis.
        return ByteBufferHelper.appendAndBuild(new StringBuilder("GiftRelationVs(relationId=").append(this.relationId)
                .append(", giftUserId=").append(this.giftUserId).append(", displayName=").append(this.displayName)
                .append(", status=").append(this.status).append(", giftEndTime=").append(this.giftEndTime)
                .append(", tokenIssuedAt=").append(this.tokenIssuedAt).append(", tokenExpiresAt=")
                .append(this.tokenExpiresAt).append(", createdAt=").append(this.createdAt).append(", revokedAt="),
                this.revokedAt, ")");
    }

    @Override
    public final int hashCode() {
        long relationId = this.relationId;
        long giftUserId = this.giftUserId;
        String displayName = this.displayName;
        // Each long id is folded by XORing its high and low 32 bits, then combined as relationId *
        // 31 + giftUserId. displayName is added next, adding 0 when null, before the running value
        // and status go to ByteBufferHelper.combine. With relationId 1, giftUserId 2 and a null
        // displayName, the inner value is (1 * 31 + 2) * 31 = 1023.
        int hash = ByteBufferHelper.combine(((((int) (relationId ^ (relationId >>> 32))) * 31
                + ((int) (giftUserId ^ (giftUserId >>> 32)))) * 31
                + (displayName == null ? 0 : displayName.hashCode())) * 31, 31, this.status);
        String giftEndTime = this.giftEndTime;
        // Each of the five remaining timestamp strings adds 0 when null, and the running total is
        // multiplied by 31 before the next field is added.
        int hash2 = (hash + (giftEndTime == null ? 0 : giftEndTime.hashCode())) * 31;
        String tokenIssuedAt = this.tokenIssuedAt;
        int hash3 = (hash2 + (tokenIssuedAt == null ? 0 : tokenIssuedAt.hashCode())) * 31;
        String tokenExpiresAt = this.tokenExpiresAt;
        int hash4 = (hash3 + (tokenExpiresAt == null ? 0 : tokenExpiresAt.hashCode())) * 31;
        String createdAt = this.createdAt;
        int hash5 = (hash4 + (createdAt == null ? 0 : createdAt.hashCode())) * 31;
        String revokedAt = this.revokedAt;
        return hash5 + (revokedAt != null ? revokedAt.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftRelation)) {
            return false;
        }
        GiftRelation giftRelation = (GiftRelation) obj;
        // Checks run in declaration order and stop at the first mismatch, so two relations with
        // different relationId values never reach the string comparisons.
        if (this.relationId != giftRelation.relationId) {
            return false;
        }
        if (this.giftUserId != giftRelation.giftUserId) {
            return false;
        }
        if (!i_2.a(this.displayName, giftRelation.displayName)) {
            return false;
        }
        if (!i_2.a(this.status, giftRelation.status)) {
            return false;
        }
        if (!i_2.a(this.giftEndTime, giftRelation.giftEndTime)) {
            return false;
        }
        if (!i_2.a(this.tokenIssuedAt, giftRelation.tokenIssuedAt)) {
            return false;
        }
        if (!i_2.a(this.tokenExpiresAt, giftRelation.tokenExpiresAt)) {
            return false;
        }
        if (!i_2.a(this.createdAt, giftRelation.createdAt)) {
            return false;
        }
        if (!i_2.a(this.revokedAt, giftRelation.revokedAt)) {
            return false;
        }
        return true;
    }
}

/*
 * Holds nine identity fields, all nullable, compared by value across every field. hashCode follows
 * the same fields in the same order and maps a null field to 0. toString prints every field,
 * including maskedCredential and credentialId, under the label V2ExpiredInfoVs.
 */
package app.sylerix.data;

import I2.i_2;

/** Expired v2 identity details. Mirrors the FFI `V2ExpiredInfoVs`. */
public final class ExpiredInfo {
    public String identityId;
    public String displayName;
    public String maskedCredential;
    public String credentialId;
    public String tenantId;
    public String partnerId;
    public String expiresAt;
    public Long historyCount;
    public Long favoritesCount;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ExpiredInfo))
            return false;
        ExpiredInfo that = (ExpiredInfo) o;
        // The order of the checks matches hashCode. Any field added to one method must be added to
        // the other, or equal objects could hash differently.
        return i_2.a(identityId, that.identityId) &&
                i_2.a(displayName, that.displayName) &&
                i_2.a(maskedCredential, that.maskedCredential) &&
                i_2.a(credentialId, that.credentialId) &&
                i_2.a(tenantId, that.tenantId) &&
                i_2.a(partnerId, that.partnerId) &&
                i_2.a(expiresAt, that.expiresAt) &&
                i_2.a(historyCount, that.historyCount) &&
                i_2.a(favoritesCount, that.favoritesCount);
    }

    @Override
    public int hashCode() {
        // Every field is null-checked, so an instance with all fields null hashes to 0 (31 * 0 + 0
        // at each step) instead of throwing.
        int result = identityId == null ? 0 : identityId.hashCode();
        result = 31 * result + (displayName == null ? 0 : displayName.hashCode());
        result = 31 * result + (maskedCredential == null ? 0 : maskedCredential.hashCode());
        result = 31 * result + (credentialId == null ? 0 : credentialId.hashCode());
        result = 31 * result + (tenantId == null ? 0 : tenantId.hashCode());
        result = 31 * result + (partnerId == null ? 0 : partnerId.hashCode());
        result = 31 * result + (expiresAt == null ? 0 : expiresAt.hashCode());
        result = 31 * result + (historyCount == null ? 0 : historyCount.hashCode());
        result = 31 * result + (favoritesCount == null ? 0 : favoritesCount.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "V2ExpiredInfoVs(identityId=" + identityId + ", displayName=" + displayName + ", maskedCredential=" + maskedCredential + ", credentialId=" + credentialId + ", tenantId=" + tenantId + ", partnerId=" + partnerId + ", expiresAt=" + expiresAt + ", historyCount=" + historyCount + ", favoritesCount=" + favoritesCount + ")";
    }
}

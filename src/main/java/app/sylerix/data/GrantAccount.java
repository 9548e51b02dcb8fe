/*
 * Holds a grant identity's user id, display name and token issue and expiry times, with value
 * equality over all four fields.
 */
package app.sylerix.data;

import I2.i_2;

/** A grant identity's account info. Mirrors the FFI `V2GrantAccountVs`. */
public final class GrantAccount {
    public String giftUserId;
    public String displayName;
    public Long tokenIssuedAt;
    public Long tokenExpiresAt;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof GrantAccount))
            return false;
        GrantAccount that = (GrantAccount) o;
        return i_2.a(giftUserId, that.giftUserId) &&
                i_2.a(displayName, that.displayName) &&
                i_2.a(tokenIssuedAt, that.tokenIssuedAt) &&
                i_2.a(tokenExpiresAt, that.tokenExpiresAt);
    }

    @Override
    public int hashCode() {
        // giftUserId is read without a null check, so hashCode expects it to be set. The other
        // three fields may be null and then count as 0.
        int result = giftUserId.hashCode();
        result = 31 * result + (displayName == null ? 0 : displayName.hashCode());
        result = 31 * result + (tokenIssuedAt == null ? 0 : tokenIssuedAt.hashCode());
        result = 31 * result + (tokenExpiresAt == null ? 0 : tokenExpiresAt.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "V2GrantAccountVs(giftUserId=" + giftUserId + ", displayName=" + displayName + ", tokenIssuedAt=" + tokenIssuedAt + ", tokenExpiresAt=" + tokenExpiresAt + ")";
    }
}

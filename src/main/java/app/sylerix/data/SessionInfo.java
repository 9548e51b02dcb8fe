/*
 * Mutable session record: token, sessionId, serverPublicKey, expiresAt, username, canGift and an
 * optional grantHardExpiresAt. equals checks the seven fields in declaration order and returns at
 * the first difference; hashCode combines them in that same order.
 */
package app.sylerix.data;

import runtime.Intrinsics;

public final class SessionInfo {

    public String token;

    public String sessionId;

    public String serverPublicKey;

    public long expiresAt;

    public String username;

    public boolean canGift;

    /**
     * Boxed Long so the value can be absent; a null here contributes 0 as the last step of
     * hashCode.
     */
    public Long grantHardExpiresAt;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SessionInfo)) return false;
        SessionInfo that = (SessionInfo) other;

        if (!Intrinsics.areEqual(this.token, that.token)) return false;

        if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) return false;

        if (!Intrinsics.areEqual(this.serverPublicKey, that.serverPublicKey)) return false;

        // expiresAt compares as a primitive long, unlike grantHardExpiresAt, which is a boxed
        // Long.
        if (this.expiresAt != that.expiresAt) return false;

        if (!Intrinsics.areEqual(this.username, that.username)) return false;

        if (this.canGift != that.canGift) return false;

        if (!Intrinsics.areEqual(this.grantHardExpiresAt, that.grantHardExpiresAt)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.token.hashCode();
        result = 31 * result + this.sessionId.hashCode();
        result = 31 * result + this.serverPublicKey.hashCode();
        // Long.hashCode XORs the upper and lower 32 bits, so a change to expiresAt, even above bit
        // 31, can alter the hash.
        result = 31 * result + Long.hashCode(this.expiresAt);
        result = 31 * result + this.username.hashCode();
        result = 31 * result + Boolean.hashCode(this.canGift);
        result = 31 * result + (this.grantHardExpiresAt == null ? 0 : this.grantHardExpiresAt.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "SessionInfo(token=" + this.token + ", sessionId=" + this.sessionId + ", serverPublicKey=" + this.serverPublicKey + ", expiresAt=" + this.expiresAt + ", username=" + this.username + ", canGift=" + this.canGift + ", grantHardExpiresAt=" + this.grantHardExpiresAt + ")";
    }
}

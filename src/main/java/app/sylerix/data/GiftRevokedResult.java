/*
 * Pairs a code with an optional GiftRevoked payload; equals compares code, then data, each through
 * i_2.a.
 */
package app.sylerix.data;

import I2.i_2;

public final class GiftRevokedResult {
    public String code;
    public GiftRevoked data;

    @Override
    public final String toString() {
        return "GiftRevokedResultVs(code=" + this.code + ", data=" + this.data + ")";
    }

    @Override
    public final int hashCode() {
        // code must be non-null here. A null payload adds 0; otherwise its hash is added, so code
        // "A" with the 1026 payload gives 2015 + 1026 = 3041.
        int codeHash = this.code.hashCode() * 31;
        GiftRevoked giftRevoked = this.data;
        return codeHash + (giftRevoked == null ? 0 : giftRevoked.hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftRevokedResult)) {
            return false;
        }
        GiftRevokedResult giftRevokedResult = (GiftRevokedResult) obj;
        if (!i_2.a(this.code, giftRevokedResult.code)) {
            return false;
        }
        if (!i_2.a(this.data, giftRevokedResult.data)) {
            return false;
        }
        return true;
    }
}

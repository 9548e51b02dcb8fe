/*
 * Groups an auth state with a code and optional details: a field string, bound device, takeover
 * and expiry info, a V2Credential, identity and select tokens, and an untyped list of accounts.
 * The V2BoundDevice and V2Credential values bring their own field-by-field equals and hashCode, so
 * comparing two results also compares those nested values field by field.
 */
package app.sylerix.data;

import I2.i_2;
import util.ByteBufferHelper;
import java.util.ArrayList;

public final class V2AuthResult {
    /**
     * Typed as the base class that Failed2, IdleState and NeedAdminPin extend, so any of them can
     * be stored here, and equality on this field defers to that object's equals.
     */
    public com.bumptech.glide.d_2 auth;
    public String code;
    public String field;
    public V2BoundDevice boundDevice;
    public Takeover takeover;
    public ExpiredInfo expiredInfo;
    public V2Credential credential;
    public String identityId;
    public String selectToken;
    public ArrayList accounts;

    @Override
    public final String toString() {
        return "V2AuthResultVs(auth=" + this.auth + ", code=" + this.code + ", field=" + this.field + ", boundDevice=" + this.boundDevice + ", takeover=" + this.takeover + ", expiredInfo=" + this.expiredInfo + ", credential=" + this.credential + ", identityId=" + this.identityId + ", selectToken=" + this.selectToken + ", accounts=" + this.accounts + ")";
    }

    @Override
    public final int hashCode() {
        // auth and code are dereferenced directly and must be non-null. Each later field adds 0
        // when null, and each step multiplies the running total by 31 before the next field is
        // added.
        int authCodeHash = ByteBufferHelper.combine(this.auth.hashCode() * 31, 31, this.code);
        String field = this.field;
        int fieldHash = field == null ? 0 : field.hashCode();
        int hash = (authCodeHash + fieldHash) * 31;
        V2BoundDevice v2BoundDevice = this.boundDevice;
        int boundDeviceHash = v2BoundDevice == null ? 0 : v2BoundDevice.hashCode();
        int hash2 = (hash + boundDeviceHash) * 31;
        Takeover takeover = this.takeover;
        int takeoverHash = takeover == null ? 0 : takeover.hashCode();
        int hash3 = (hash2 + takeoverHash) * 31;
        ExpiredInfo expiredInfo = this.expiredInfo;
        int expiredInfoHash = expiredInfo == null ? 0 : expiredInfo.hashCode();
        int hash4 = (hash3 + expiredInfoHash) * 31;
        V2Credential v2Credential = this.credential;
        int credentialHash = v2Credential == null ? 0 : v2Credential.hashCode();
        int hash5 = (hash4 + credentialHash) * 31;
        String identityId = this.identityId;
        int identityIdHash = identityId == null ? 0 : identityId.hashCode();
        int hash6 = (hash5 + identityIdHash) * 31;
        String selectToken = this.selectToken;
        int selectTokenHash = selectToken == null ? 0 : selectToken.hashCode();
        int hash7 = (hash6 + selectTokenHash) * 31;
        ArrayList arrayList = this.accounts;
        return hash7 + (arrayList != null ? arrayList.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof V2AuthResult)) {
            return false;
        }
        V2AuthResult v2AuthResult = (V2AuthResult) obj;
        // auth and code use their own equals, so a null in either field on this object throws
        // NullPointerException. The eight optional fields go through i_2.a instead.
        if (!this.auth.equals(v2AuthResult.auth)) {
            return false;
        }
        if (!this.code.equals(v2AuthResult.code)) {
            return false;
        }
        if (!i_2.a(this.field, v2AuthResult.field)) {
            return false;
        }
        if (!i_2.a(this.boundDevice, v2AuthResult.boundDevice)) {
            return false;
        }
        if (!i_2.a(this.takeover, v2AuthResult.takeover)) {
            return false;
        }
        if (!i_2.a(this.expiredInfo, v2AuthResult.expiredInfo)) {
            return false;
        }
        if (!i_2.a(this.credential, v2AuthResult.credential)) {
            return false;
        }
        if (!i_2.a(this.identityId, v2AuthResult.identityId)) {
            return false;
        }
        if (!i_2.a(this.selectToken, v2AuthResult.selectToken)) {
            return false;
        }
        // accounts is an untyped ArrayList, so equality here depends on the order of its elements.
        if (!i_2.a(this.accounts, v2AuthResult.accounts)) {
            return false;
        }
        return true;
    }
}

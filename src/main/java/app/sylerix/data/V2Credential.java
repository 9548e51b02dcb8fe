/*
 * Carries the details of a credential: a required kind plus nine optional strings and one optional
 * Boolean, covering expiry, row and account ids, code and partner ids, renewal, day counts, a
 * grant token and a hard expiry. Dates and day counts are kept as strings, so nothing here parses
 * them or compares them as times or numbers. toString hands the built prefix, hardExpiresAt and
 * the closing parenthesis to ByteBufferHelper.appendAndBuild, while hashCode and equals cover all
 * eleven fields in declaration order.
 */
package app.sylerix.data;

import I2.i_2;
import util.ByteBufferHelper;

public final class V2Credential {
    public String kind;
    public String expiresAt;
    public String deviceRowId;
    public String accountId;
    public String codeId;
    public String partnerId;
    /**
     * Boxed, so it can hold three states: null when absent, TRUE or FALSE.
     */
    public Boolean isRenewal;
    public String remainingDays;
    public String addedDays;
    public String grantToken;
    public String hardExpiresAt;

    @Override
    public final String toString() {
        return ByteBufferHelper.appendAndBuild(new StringBuilder("V2CredentialVs(kind=").append(this.kind)
                .append(", expiresAt=").append(this.expiresAt).append(", deviceRowId=").append(this.deviceRowId)
                .append(", accountId=").append(this.accountId).append(", codeId=").append(this.codeId)
                .append(", partnerId=").append(this.partnerId).append(", isRenewal=").append(this.isRenewal)
                .append(", remainingDays=").append(this.remainingDays).append(", addedDays=").append(this.addedDays)
                .append(", grantToken=").append(this.grantToken).append(", hardExpiresAt="), this.hardExpiresAt, ")");
    }

    @Override
    public final int hashCode() {
        // kind is dereferenced directly, so a null kind throws NullPointerException; every other
        // field adds 0 when null.
        int kindHash = this.kind.hashCode() * 31;
        String expiresAt = this.expiresAt;
        int expiresAtHash = expiresAt == null ? 0 : expiresAt.hashCode();
        int hash = (kindHash + expiresAtHash) * 31;
        String deviceRowId = this.deviceRowId;
        int deviceRowIdHash = deviceRowId == null ? 0 : deviceRowId.hashCode();
        int hash2 = (hash + deviceRowIdHash) * 31;
        String accountId = this.accountId;
        int accountIdHash = accountId == null ? 0 : accountId.hashCode();
        int hash3 = (hash2 + accountIdHash) * 31;
        String codeId = this.codeId;
        int codeIdHash = codeId == null ? 0 : codeId.hashCode();
        int hash4 = (hash3 + codeIdHash) * 31;
        String partnerId = this.partnerId;
        int partnerIdHash = partnerId == null ? 0 : partnerId.hashCode();
        int hash5 = (hash4 + partnerIdHash) * 31;
        Boolean isRenewal = this.isRenewal;
        // Boolean.hashCode gives 1231 for TRUE and 1237 for FALSE, while null adds 0, so the three
        // renewal states differ at this step.
        int isRenewalHash = isRenewal == null ? 0 : isRenewal.hashCode();
        int hash6 = (hash5 + isRenewalHash) * 31;
        String remainingDays = this.remainingDays;
        int remainingDaysHash = remainingDays == null ? 0 : remainingDays.hashCode();
        int hash7 = (hash6 + remainingDaysHash) * 31;
        String addedDays = this.addedDays;
        int addedDaysHash = addedDays == null ? 0 : addedDays.hashCode();
        int hash8 = (hash7 + addedDaysHash) * 31;
        String grantToken = this.grantToken;
        int grantTokenHash = grantToken == null ? 0 : grantToken.hashCode();
        int hash9 = (hash8 + grantTokenHash) * 31;
        String hardExpiresAt = this.hardExpiresAt;
        // With kind "A" and every other field null, 65 is multiplied by 31 at each of the ten
        // steps, giving 65 * 31 to the tenth power wrapped to int.
        return hash9 + (hardExpiresAt != null ? hardExpiresAt.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof V2Credential)) {
            return false;
        }
        V2Credential v2Credential = (V2Credential) obj;
        // All eleven fields go through i_2.a in declaration order, and equals returns false at the
        // first mismatch.
        if (!i_2.a(this.kind, v2Credential.kind)) {
            return false;
        }
        if (!i_2.a(this.expiresAt, v2Credential.expiresAt)) {
            return false;
        }
        if (!i_2.a(this.deviceRowId, v2Credential.deviceRowId)) {
            return false;
        }
        if (!i_2.a(this.accountId, v2Credential.accountId)) {
            return false;
        }
        if (!i_2.a(this.codeId, v2Credential.codeId)) {
            return false;
        }
        if (!i_2.a(this.partnerId, v2Credential.partnerId)) {
            return false;
        }
        if (!i_2.a(this.isRenewal, v2Credential.isRenewal)) {
            return false;
        }
        if (!i_2.a(this.remainingDays, v2Credential.remainingDays)) {
            return false;
        }
        if (!i_2.a(this.addedDays, v2Credential.addedDays)) {
            return false;
        }
        if (!i_2.a(this.grantToken, v2Credential.grantToken)) {
            return false;
        }
        if (!i_2.a(this.hardExpiresAt, v2Credential.hardExpiresAt)) {
            return false;
        }
        return true;
    }
}

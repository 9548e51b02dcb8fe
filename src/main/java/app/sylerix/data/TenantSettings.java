/*
 * Mutable tenant settings held in seventeen fields: a name, the authentication methods,
 * device-login and code-takeover settings, four splash media URLs, six boolean flags, a launch
 * page code, a UI variant, and customer-service entries with their display mode. equals compares
 * all seventeen fields in declaration order and stops at the first difference. hashCode mixes them
 * in the same order with multiplier 31.
 */
package app.sylerix.data;

import java.util.ArrayList;

public final class TenantSettings {
    public String name;
    /**
     * Raw ArrayList compared with ArrayList.equals, so two lists match only with equal elements in
     * the same order.
     */
    public ArrayList authMethods;
    public boolean deviceLoginEnabled;
    /**
     * Compared with String.equals called on this object, so a null here throws
     * NullPointerException in equals. The same holds for name, launchPageCode, uiVariant and
     * customerServiceDisplay.
     */
    public String codeTakeoverPolicy;
    public boolean showCodeExpiry;
    /**
     * The four splash URL fields are null-checked in hashCode, adding 0 when null. In equals they
     * are compared through I2.i_2.a rather than String.equals.
     */
    public String splashVideoUrl;
    public String splashImageUrl;
    public String splashPortraitVideoUrl;
    public String splashPortraitImageUrl;
    public boolean showSearch;
    public boolean showHistory;
    public boolean showProfileMyContent;
    public String launchPageCode;
    public boolean launchAutoplay;
    public String uiVariant;
    /**
     * Compared with ArrayList.equals and dereferenced in hashCode, so it must be non-null before
     * either method is called.
     */
    public ArrayList customerService;
    public String customerServiceDisplay;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TenantSettings)) {
            return false;
        }
        TenantSettings other = (TenantSettings) obj;
        String str = other.name;
        if (!this.name.equals(str)) {
            return false;
        }
        if (!this.authMethods.equals(other.authMethods)) {
            return false;
        }
        if (this.deviceLoginEnabled != other.deviceLoginEnabled) {
            return false;
        }
        if (!this.codeTakeoverPolicy.equals(other.codeTakeoverPolicy)) {
            return false;
        }
        if (this.showCodeExpiry != other.showCodeExpiry) {
            return false;
        }
        if (!I2.i_2.a(this.splashVideoUrl, other.splashVideoUrl)) {
            return false;
        }
        if (!I2.i_2.a(this.splashImageUrl, other.splashImageUrl)) {
            return false;
        }
        if (!I2.i_2.a(this.splashPortraitVideoUrl, other.splashPortraitVideoUrl)) {
            return false;
        }
        if (!I2.i_2.a(this.splashPortraitImageUrl, other.splashPortraitImageUrl)) {
            return false;
        }
        if (this.showSearch != other.showSearch) {
            return false;
        }
        if (this.showHistory != other.showHistory) {
            return false;
        }
        if (this.showProfileMyContent != other.showProfileMyContent) {
            return false;
        }
        if (!this.launchPageCode.equals(other.launchPageCode)) {
            return false;
        }
        if (this.launchAutoplay != other.launchAutoplay) {
            return false;
        }
        if (!this.uiVariant.equals(other.uiVariant)) {
            return false;
        }
        if (!this.customerService.equals(other.customerService)) {
            return false;
        }
        if (!this.customerServiceDisplay.equals(other.customerServiceDisplay)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hash = this.name.hashCode() * 31;
        // Each of the six booleans adds 1231 when true and 1237 when false, the Boolean.hashCode
        // values; for example, deviceLoginEnabled set to true adds 1231 at this step.
        int hash1 = (B.f.h((((this.authMethods.hashCode() + hash) * 31) + (this.deviceLoginEnabled ? 1231 : 1237)) * 31, 31, this.codeTakeoverPolicy) + (this.showCodeExpiry ? 1231 : 1237)) * 31;
        String splashVideoUrl = this.splashVideoUrl;
        // A null splash URL adds 0 before the multiply by 31, so when all four are null they add
        // nothing beyond the repeated multiplication.
        int hash2 = (hash1 + (splashVideoUrl == null ? 0 : splashVideoUrl.hashCode())) * 31;
        String splashImageUrl = this.splashImageUrl;
        int hash3 = (hash2 + (splashImageUrl == null ? 0 : splashImageUrl.hashCode())) * 31;
        String splashPortraitVideoUrl = this.splashPortraitVideoUrl;
        int hash4 = (hash3 + (splashPortraitVideoUrl == null ? 0 : splashPortraitVideoUrl.hashCode())) * 31;
        String splashPortraitImageUrl = this.splashPortraitImageUrl;
        int hash5 = B.f.h((B.f.h((((((((hash4 + (splashPortraitImageUrl != null ? splashPortraitImageUrl.hashCode() : 0)) * 31) + (this.showSearch ? 1231 : 1237)) * 31) + (this.showHistory ? 1231 : 1237)) * 31) + (this.showProfileMyContent ? 1231 : 1237)) * 31, 31, this.launchPageCode) + (this.launchAutoplay ? 1231 : 1237)) * 31, 31, this.uiVariant);
        int hash6 = (this.customerService.hashCode() + hash5) * 31;
        // customerServiceDisplay is the last term and is added without a final multiply by 31.
        return this.customerServiceDisplay.hashCode() + hash6;
    }

    public final String toString() {
        // The printed prefix is "TenantConfigVs(", not the class name, so a log search for these
        // settings must match that text.
        StringBuilder sb = new StringBuilder("TenantConfigVs(name=");
        sb.append(this.name);
        sb.append(", authMethods=");
        sb.append(this.authMethods);
        sb.append(", deviceLoginEnabled=");
        sb.append(this.deviceLoginEnabled);
        sb.append(", codeTakeoverPolicy=");
        sb.append(this.codeTakeoverPolicy);
        sb.append(", showCodeExpiry=");
        sb.append(this.showCodeExpiry);
        sb.append(", splashVideoUrl=");
        sb.append(this.splashVideoUrl);
        sb.append(", splashImageUrl=");
        sb.append(this.splashImageUrl);
        sb.append(", splashPortraitVideoUrl=");
        sb.append(this.splashPortraitVideoUrl);
        sb.append(", splashPortraitImageUrl=");
        sb.append(this.splashPortraitImageUrl);
        sb.append(", showSearch=");
        sb.append(this.showSearch);
        sb.append(", showHistory=");
        sb.append(this.showHistory);
        sb.append(", showProfileMyContent=");
        sb.append(this.showProfileMyContent);
        sb.append(", launchPageCode=");
        sb.append(this.launchPageCode);
        sb.append(", launchAutoplay=");
        sb.append(this.launchAutoplay);
        sb.append(", uiVariant=");
        sb.append(this.uiVariant);
        sb.append(", customerService=");
        sb.append(this.customerService);
        sb.append(", customerServiceDisplay=");
        return B.f.o(sb, this.customerServiceDisplay, ")");
    }
}

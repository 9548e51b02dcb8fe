/*
 * Immutable set of eleven startup settings for a tenant: ids, config URLs, a fallback API base,
 * the device id, cache and data directories, client type, version name, a slate path and flag, and
 * a DNS mode. equals compares all eleven fields in declaration order. hashCode mixes them in that
 * same order with multiplier 31, and toString prints every one of them, deviceId included.
 */
package app.sylerix.data;

import java.util.ArrayList;

public final class TenantConfig {
    public final String appId;
    /**
     * The list reference is stored as given and not copied by this class, so changing that list
     * later changes the equals and hashCode results for this config.
     */
    public final ArrayList configUrls;
    public final String fallbackApiBase;
    public final String deviceId;
    public final String cacheDir;
    public final String dataDir;
    public final String clientType;
    public final String versionName;
    public final String sourceSlatePath;
    /**
     * Compared directly in equals; adds 1231 to the hash when true and 1237 when false.
     */
    public final boolean liveFailureSlate;
    public final String dnsMode;

    public TenantConfig(String appId, ArrayList configUrls, String fallbackApiBase, String deviceId, String cacheDir, String dataDir, String clientType, String versionName, String sourceSlatePath, boolean liveFailureSlate, String dnsMode) {
        // Only cacheDir and dataDir go through I2.i_2.e before any field is set. The other nine
        // arguments are stored without a check here.
        I2.i_2.e("cacheDir", cacheDir);
        I2.i_2.e("dataDir", dataDir);
        this.appId = appId;
        this.configUrls = configUrls;
        this.fallbackApiBase = fallbackApiBase;
        this.deviceId = deviceId;
        this.cacheDir = cacheDir;
        this.dataDir = dataDir;
        this.clientType = clientType;
        this.versionName = versionName;
        this.sourceSlatePath = sourceSlatePath;
        this.liveFailureSlate = liveFailureSlate;
        this.dnsMode = dnsMode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TenantConfig)) {
            return false;
        }
        TenantConfig other = (TenantConfig) obj;
        String str = other.appId;
        if (!I2.i_2.a(this.appId, str)) {
            return false;
        }
        if (!I2.i_2.a(this.configUrls, other.configUrls)) {
            return false;
        }
        if (!I2.i_2.a(this.fallbackApiBase, other.fallbackApiBase)) {
            return false;
        }
        if (!I2.i_2.a(this.deviceId, other.deviceId)) {
            return false;
        }
        if (!I2.i_2.a(this.cacheDir, other.cacheDir)) {
            return false;
        }
        if (!I2.i_2.a(this.dataDir, other.dataDir)) {
            return false;
        }
        if (!I2.i_2.a(this.clientType, other.clientType)) {
            return false;
        }
        if (!I2.i_2.a(this.versionName, other.versionName)) {
            return false;
        }
        if (!I2.i_2.a(this.sourceSlatePath, other.sourceSlatePath)) {
            return false;
        }
        if (this.liveFailureSlate != other.liveFailureSlate) {
            return false;
        }
        if (!I2.i_2.a(this.dnsMode, other.dnsMode)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // appId and configUrls are dereferenced directly, so a null in either throws
        // NullPointerException here.
        int hash = this.appId.hashCode() * 31;
        int stringsHash = B.f.h(B.f.h(B.f.h(B.f.h(B.f.h(B.f.h((this.configUrls.hashCode() + hash) * 31, 31, this.fallbackApiBase), 31, this.deviceId), 31, this.cacheDir), 31, this.dataDir), 31, this.clientType), 31, this.versionName);
        String str = this.sourceSlatePath;
        // sourceSlatePath and dnsMode are checked for null and add 0 when they are absent.
        int hash2 = (((stringsHash + (str == null ? 0 : str.hashCode())) * 31) + (this.liveFailureSlate ? 1231 : 1237)) * 31;
        String dnsMode = this.dnsMode;
        return hash2 + (dnsMode != null ? dnsMode.hashCode() : 0);
    }

    public final String toString() {
        // Fields are appended in declaration order after the "TenantConfig(" prefix.
        StringBuilder sb = new StringBuilder("TenantConfig(appId=");
        sb.append(this.appId);
        sb.append(", configUrls=");
        sb.append(this.configUrls);
        sb.append(", fallbackApiBase=");
        sb.append(this.fallbackApiBase);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", cacheDir=");
        sb.append(this.cacheDir);
        sb.append(", dataDir=");
        sb.append(this.dataDir);
        sb.append(", clientType=");
        sb.append(this.clientType);
        sb.append(", versionName=");
        sb.append(this.versionName);
        sb.append(", sourceSlatePath=");
        sb.append(this.sourceSlatePath);
        sb.append(", liveFailureSlate=");
        sb.append(this.liveFailureSlate);
        sb.append(", dnsMode=");
        return B.f.o(sb, this.dnsMode, ")");
    }
}

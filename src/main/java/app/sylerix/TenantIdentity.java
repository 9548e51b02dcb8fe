/*
 * Value type whose only field is the list of config URLs; the app id, fallback API base, client
 * type and version are fixed literals that appear only in toString.
 */
package app.sylerix;

import java.util.ArrayList;

/**
 * 多租户身份：appId、配置端點清單、fallback API、clientType 與版本號。
 */
public final class TenantIdentity {

    /** 租戶配置端點清單 */
    public final ArrayList configUrls;

    public TenantIdentity(ArrayList configUrls) {
        this.configUrls = configUrls;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TenantIdentity)) {
            return false;
        }
        TenantIdentity other = (TenantIdentity) o;
        // Equality depends on configUrls alone, which keeps it consistent with hashCode, where
        // every other term is a constant.
        if (!configUrls.equals(other.configUrls)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // the constant fields' hashes are folded into the numbers
        return (((configUrls.hashCode() - 2005549954) * 31 - 1169136684) * 31 + 3714) * 31 + 1532762937;
    }

    @Override
    public final String toString() {
        return "TenantIdentity(appId=com.example.tv.leanback, configUrls=" + configUrls
                + ", fallbackApiBase=https://api.tenant.example, clientType=tv, versionName=4.3.15)";
    }
}

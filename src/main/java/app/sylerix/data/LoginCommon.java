/*
 * Holds the common login inputs: device uuid, device type, an optional fingerprint and an optional
 * device profile. All four fields are set once in the constructor and compared by value.
 */
package app.sylerix.data;

import I2.i_2;

/** Common v2 login fields. Mirrors the FFI `V2LoginCommonVs`. */
public final class LoginCommon {
    public final String clientDeviceUuid;
    public final String deviceType;
    public final String fingerprint;
    public final V2DeviceProfile profile;

    public LoginCommon(String clientDeviceUuid, String deviceType, String fingerprint, V2DeviceProfile profile) {
        this.clientDeviceUuid = clientDeviceUuid;
        this.deviceType = deviceType;
        this.fingerprint = fingerprint;
        this.profile = profile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof LoginCommon))
            return false;
        LoginCommon that = (LoginCommon) o;
        // The profile comparison goes through V2DeviceProfile's own equality, so two LoginCommon
        // objects match only if their profiles do.
        return i_2.a(this.clientDeviceUuid, that.clientDeviceUuid) &&
                i_2.a(this.deviceType, that.deviceType) &&
                i_2.a(this.fingerprint, that.fingerprint) &&
                i_2.a(this.profile, that.profile);
    }

    @Override
    public int hashCode() {
        // clientDeviceUuid and deviceType are dereferenced directly, so they must be non-null.
        // fingerprint and profile may be null and then count as 0.
        int result = this.clientDeviceUuid.hashCode();
        result = 31 * result + this.deviceType.hashCode();
        result = 31 * result + (this.fingerprint == null ? 0 : this.fingerprint.hashCode());
        result = 31 * result + (this.profile == null ? 0 : this.profile.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "V2LoginCommonVs(clientDeviceUuid=" + this.clientDeviceUuid + ", deviceType=" + this.deviceType + ", fingerprint=" + this.fingerprint + ", profile=" + this.profile + ")";
    }
}

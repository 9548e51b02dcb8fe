/*
 * Names a bound device and when it was bound, as two strings that are hashed and compared
 * together.
 */
package app.sylerix.data;

import I2.i_2;

public final class V2BoundDevice {
    public String deviceName;
    public String boundAt;

    @Override
    public final String toString() {
        return "V2BoundDeviceVs(deviceName=" + this.deviceName + ", boundAt=" + this.boundAt + ")";
    }

    @Override
    public final int hashCode() {
        String deviceName = this.deviceName;
        // Both fields accept null here: two nulls hash to 0, and deviceName "A" with a null
        // boundAt gives 65 * 31 = 2015.
        int deviceNameHash = (deviceName == null ? 0 : deviceName.hashCode()) * 31;
        String boundAt = this.boundAt;
        return deviceNameHash + (boundAt != null ? boundAt.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof V2BoundDevice)) {
            return false;
        }
        V2BoundDevice v2BoundDevice = (V2BoundDevice) obj;
        // hashCode reads exactly these two fields, so objects that pass both checks get equal
        // hashes.
        if (!i_2.a(this.deviceName, v2BoundDevice.deviceName)) {
            return false;
        }
        if (!i_2.a(this.boundAt, v2BoundDevice.boundAt)) {
            return false;
        }
        return true;
    }
}

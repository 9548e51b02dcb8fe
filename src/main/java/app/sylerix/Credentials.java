/*
 * Value holder that pairs a MAC address with a serial number, with equality, hashing and text
 * built from both fields and null treated as an ordinary value.
 */
package app.sylerix;

import java.util.Objects;

/**
 * Device credentials: MAC address and serial number, either of which may be null.
 */
public final class Credentials {
    public final String mac;
    public final String sn;

    public Credentials(String mac, String sn) {
        this.mac = mac;
        this.sn = sn;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Credentials)) {
            return false;
        }
        Credentials credentials = (Credentials) other;
        if (!Objects.equals(mac, credentials.mac)) {
            return false;
        }
        if (!Objects.equals(sn, credentials.sn)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash uses the usual multiply-by-31 scheme with 0 for a null field. For example, both
        // fields null gives 0, so equal objects always hash alike.
        int result = (mac == null ? 0 : mac.hashCode()) * 31;
        return result + (sn != null ? sn.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Credentials(mac=" + mac + ", sn=" + sn + ")";
    }
}

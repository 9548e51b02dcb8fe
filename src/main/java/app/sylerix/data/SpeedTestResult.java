/*
 * Mutable speed-test outcome holding mbps, a raw samples list, and optional failure and info
 * values. equals compares mbps with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
 */
package app.sylerix.data;

import java.util.ArrayList;

public final class SpeedTestResult {
    public double mbps;
    /**
     * Raw ArrayList; two results match only when their samples hold equal elements in the same
     * order.
     */
    public ArrayList samples;
    public EpgState failure;
    public SpeedTestInfo info;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpeedTestResult)) {
            return false;
        }
        SpeedTestResult other = (SpeedTestResult) obj;
        if (Double.compare(this.mbps, other.mbps) != 0) {
            return false;
        }
        if (!this.samples.equals(other.samples)) {
            return false;
        }
        if (!I2.i_2.a(this.failure, other.failure)) {
            return false;
        }
        if (!I2.i_2.a(this.info, other.info)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long mbpsBits = Double.doubleToLongBits(this.mbps);
        // mbps is folded the way Double.hashCode does it, from doubleToLongBits with its two
        // halves XORed. samples is dereferenced directly, while a null failure or info adds 0.
        int hash = (this.samples.hashCode() + (((int) (mbpsBits ^ (mbpsBits >>> 32))) * 31)) * 31;
        EpgState failure = this.failure;
        int hash2 = (hash + (failure == null ? 0 : failure.hashCode())) * 31;
        SpeedTestInfo deviceInfo = this.info;
        return hash2 + (deviceInfo != null ? deviceInfo.hashCode() : 0);
    }

    public final String toString() {
        return "SpeedTestResultVs(mbps=" + this.mbps + ", samples=" + this.samples + ", failure=" + this.failure + ", info=" + this.info + ")";
    }
}

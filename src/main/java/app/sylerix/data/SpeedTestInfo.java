/*
 * Mutable record of network details: ip, isp, asn, country, region, city, colo and httpProtocol.
 * equals compares all eight in that order, and hashCode treats any null field as 0.
 */
package app.sylerix.data;

import runtime.Intrinsics;

public final class SpeedTestInfo {

    public String ip;

    public String isp;

    public Integer asn;

    public String country;

    public String region;

    public String city;

    public String colo;

    public String httpProtocol;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SpeedTestInfo)) return false;
        SpeedTestInfo that = (SpeedTestInfo) other;

        if (!Intrinsics.areEqual(this.ip, that.ip)) return false;

        if (!Intrinsics.areEqual(this.isp, that.isp)) return false;

        if (!Intrinsics.areEqual(this.asn, that.asn)) return false;

        if (!Intrinsics.areEqual(this.country, that.country)) return false;

        if (!Intrinsics.areEqual(this.region, that.region)) return false;

        if (!Intrinsics.areEqual(this.city, that.city)) return false;

        if (!Intrinsics.areEqual(this.colo, that.colo)) return false;

        if (!Intrinsics.areEqual(this.httpProtocol, that.httpProtocol)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Each null field adds 0, so a record whose fields are all null hashes to 0.
        int ipHash = this.ip == null ? 0 : this.ip.hashCode();
        int result = ipHash * 31;
        int ispHash = this.isp == null ? 0 : this.isp.hashCode();

        // Multiplying after each addition still yields the usual 31-polynomial: ip ends up times
        // 31 to the 7th and httpProtocol times 1. Example: only colo set, with hash 97, gives
        // 31*97=3007.
        result = 31 * (result + ispHash);

        int asnHash = this.asn == null ? 0 : this.asn.hashCode();
        result = 31 * (result + asnHash);

        int countryHash = this.country == null ? 0 : this.country.hashCode();
        result = 31 * (result + countryHash);

        int regionHash = this.region == null ? 0 : this.region.hashCode();
        result = 31 * (result + regionHash);

        int cityHash = this.city == null ? 0 : this.city.hashCode();
        result = 31 * (result + cityHash);

        int coloHash = this.colo == null ? 0 : this.colo.hashCode();
        result = 31 * (result + coloHash);

        int httpProtocolHash = this.httpProtocol == null ? 0 : this.httpProtocol.hashCode();
        // The last field is added without a further multiply, which keeps it at weight 1 in that
        // polynomial.
        result = result + httpProtocolHash;
        return result;
    }

    @Override
    public final String toString() {
        return "SpeedTestInfoVs(ip=" + this.ip + ", isp=" + this.isp + ", asn=" + this.asn + ", country=" + this.country + ", region=" + this.region + ", city=" + this.city + ", colo=" + this.colo + ", httpProtocol=" + this.httpProtocol + ")";
    }
}

/*
 * Mutable span with startMs and endMs, an available flag and a segmentCount. equals compares the
 * four fields in declaration order and stops at the first mismatch, and hashCode combines them in
 * that same order.
 */
package app.sylerix.data;

public final class DvrCoverage {

    public long startMs;

    public long endMs;

    public boolean available;

    public long segmentCount;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DvrCoverage)) return false;
        DvrCoverage that = (DvrCoverage) other;

        if (this.startMs != that.startMs) return false;

        if (this.endMs != that.endMs) return false;

        if (this.available != that.available) return false;

        if (this.segmentCount != that.segmentCount) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the upper 32 bits into the lower 32, so startMs 5 contributes 5, and
        // values that differ only above bit 31 still change the hash.
        int result = Long.hashCode(this.startMs);
        result = 31 * result + Long.hashCode(this.endMs);
        result = 31 * result + Boolean.hashCode(this.available);
        result = 31 * result + Long.hashCode(this.segmentCount);
        return result;
    }

    @Override
    public final String toString() {
        return "DvrCoverageVs(startMs=" + this.startMs + ", endMs=" + this.endMs + ", available=" + this.available + ", segmentCount=" + this.segmentCount + ")";
    }
}

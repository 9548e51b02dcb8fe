/*
 * Mutable range with start and end ints; equals and hashCode work on the raw int bits while
 * toString renders both as unsigned.
 */
package app.sylerix.data;

import unsigned.UIntOps;

public final class EpisodeRange {

    public int start;

    public int end;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EpisodeRange)) return false;
        EpisodeRange that = (EpisodeRange) other;

        if (this.start != that.start) return false;

        if (this.end != that.end) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so start 3 and end 7 hash to 31*3+7=100.
        int result = Integer.hashCode(this.start);
        result = 31 * result + Integer.hashCode(this.end);
        return result;
    }

    @Override
    public final String toString() {
        // start and end hold unsigned values
        String startText = UIntOps.toUnsignedString(this.start);
        String endText = UIntOps.toUnsignedString(this.end);
        return "EpisodeRangeVs(start=" + startText + ", end=" + endText + ")";
    }
}

/*
 * Mutable description of one day: cstDay and labelSec longs, a DayRelative rel, a programs list,
 * an allFuture flag and two indexes. equals walks all seven fields in declaration order and exits
 * at the first difference; hashCode mixes them in the same order.
 */
package app.sylerix.data;

import java.util.ArrayList;

public final class EpgDay {

    public long cstDay;

    public long labelSec;

    public DayRelative rel;

    /**
     * Raw ArrayList, so element types are unchecked here; equality and hashing go element by
     * element, so the same programs in another order count as different.
     */
    public ArrayList programs;

    public boolean allFuture;

    public int playingIndex;

    public int landingIndex;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EpgDay)) return false;
        EpgDay that = (EpgDay) other;

        if (this.cstDay != that.cstDay) return false;

        if (this.labelSec != that.labelSec) return false;

        // rel is an enum, so comparing with != is enough: each constant is a single object.
        if (this.rel != that.rel) return false;

        if (!this.programs.equals(that.programs)) return false;

        if (this.allFuture != that.allFuture) return false;

        // Both indexes are plain ints compared directly; nothing here ties them to the size of
        // programs.
        if (this.playingIndex != that.playingIndex) return false;

        if (this.landingIndex != that.landingIndex) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.cstDay);
        result = 31 * result + Long.hashCode(this.labelSec);
        result = 31 * result + this.rel.hashCode();
        result = 31 * result + this.programs.hashCode();
        result = 31 * result + Boolean.hashCode(this.allFuture);
        result = 31 * result + Integer.hashCode(this.playingIndex);
        result = 31 * result + Integer.hashCode(this.landingIndex);
        return result;
    }

    @Override
    public final String toString() {
        return "EpgDayVs(cstDay=" + this.cstDay + ", labelSec=" + this.labelSec + ", rel=" + this.rel + ", programs=" + this.programs + ", allFuture=" + this.allFuture + ", playingIndex=" + this.playingIndex + ", landingIndex=" + this.landingIndex + ")";
    }
}

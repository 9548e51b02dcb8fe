/*
 * Mutable programme entry with id, title, startSec and endSec. equals and hashCode use all four
 * fields in that order, returning at the first mismatch, and toString labels the output EpgVs.
 */
package app.sylerix.data;

import runtime.Intrinsics;

public final class Epg {

    public String id;

    public String title;

    public long startSec;

    public long endSec;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Epg)) return false;
        Epg that = (Epg) other;

        if (!Intrinsics.areEqual(this.id, that.id)) return false;

        if (!Intrinsics.areEqual(this.title, that.title)) return false;

        // The time fields compare as raw longs; nothing here checks that startSec comes before
        // endSec.
        if (this.startSec != that.startSec) return false;

        if (this.endSec != that.endSec) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.id.hashCode();
        result = 31 * result + this.title.hashCode();
        result = 31 * result + Long.hashCode(this.startSec);
        result = 31 * result + Long.hashCode(this.endSec);
        return result;
    }

    @Override
    public final String toString() {
        return "EpgVs(id=" + this.id + ", title=" + this.title + ", startSec=" + this.startSec + ", endSec=" + this.endSec + ")";
    }
}

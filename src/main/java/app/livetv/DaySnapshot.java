/*
 * Immutable value describing one day: its key, two titles, a row list, a flag and two indices.
 * equals checks all seven fields in turn and hashCode mixes the same seven, so two snapshots built
 * from equal data compare equal.
 */
package app.livetv;

import java.util.ArrayList;

import app.util.ObjectHelpers;

/**
 * 节目单中的一「天」：大小标题、节目行及其状态下标。
 */
public final class DaySnapshot {
    public final long key;
    public final String big;
    public final String small;
    public final java.util.ArrayList rows;
    public final boolean allFuture;
    public final int playing;
    public final int landing;

    public DaySnapshot(long j, String str, String str2, java.util.ArrayList arrayList, boolean z, int i, int i2) {
        this.key = j;
        this.big = str;
        this.small = str2;
        this.rows = arrayList;
        this.allFuture = z;
        this.playing = i;
        this.landing = i2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DaySnapshot)) return false;
        DaySnapshot o = (DaySnapshot) other;
        if (this.key != o.key) return false;
        // big, small and rows are dereferenced on this side, so they must be non-null; rows
        // compares element by element with each element's own equals, as ArrayList does.
        if (!this.big.equals(o.big)) return false;
        if (!this.small.equals(o.small)) return false;
        if (!this.rows.equals(o.rows)) return false;
        if (this.allFuture != o.allFuture) return false;
        if (this.playing != o.playing) return false;
        return this.landing == o.landing;
    }

    @Override
    public final int hashCode() {
        // Folds the long key the same way Long.hashCode does: key 0x100000002 gives 2 ^ 1 = 3.
        int h = (int)(this.key ^ (this.key >>> 32));
        h = ObjectHelpers.combineHash(h * 31, 31, this.big);
        h = ObjectHelpers.combineHash(h, 31, this.small);
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        h = (h + this.rows.hashCode()) * 31 + (this.allFuture ? 1231 : 1237);
        h = h * 31 + this.playing;
        return h * 31 + this.landing;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Day(key=");
        sb.append(this.key);
        sb.append(", big=");
        sb.append(this.big);
        sb.append(", small=");
        sb.append(this.small);
        sb.append(", rows=");
        sb.append(this.rows);
        sb.append(", allFuture=");
        sb.append(this.allFuture);
        sb.append(", playing=");
        sb.append(this.playing);
        sb.append(", landing=");
        sb.append(this.landing);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Value holder pairing a list of entries with a display string; two snapshots are equal when both
 * fields match.
 */
package app.sylerix;

import java.util.List;

// 不可变快照：entries 与 display 一同参与 equals/hashCode。
public final class Snapshot {
    public final List entries;
    public final String display;

    /**
     * Parameter order is display then entries, unlike the field order and toString.
     */
    public Snapshot(String display, List entries) {
        this.entries = entries;
        this.display = display;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Snapshot)) return false;
        Snapshot snapshot = (Snapshot) other;
        List entries = snapshot.entries;
        if (!I2.i_2.a(this.entries, entries)) return false;
        if (!I2.i_2.a(this.display, snapshot.display)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // E.g. entries hash 2 and display hash 5 give 2*31+5 = 67; a null display or entries list
        // throws here.
        int entriesHash = this.entries.hashCode() * 31;
        return this.display.hashCode() + entriesHash;
    }

    @Override
    public final String toString() {
        return "Snapshot(entries=" + this.entries + ", display=" + this.display + ")";
    }
}

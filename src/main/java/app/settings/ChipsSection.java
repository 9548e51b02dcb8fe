/*
 * Value type for a section of chips: a section index and the chip list, which getCells returns as
 * the section's cells. equals and hashCode use both fields.
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;

public final class ChipsSection extends Section2 {
    public final int sectionIndex;

    public final ArrayList chips;

    public ChipsSection(int sectionIndex, ArrayList chips) {
        this.sectionIndex = sectionIndex;
        this.chips = chips;
    }


    @Override
    public final List getCells() {
        return this.chips;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChipsSection)) {
            return false;
        }
        ChipsSection that = (ChipsSection)other;
        if (this.sectionIndex != that.sectionIndex) {
            return false;
        }
        if (!this.chips.equals(that.chips)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.sectionIndex;
        int hashValue = hash * 31;
        // The hash is sectionIndex*31 plus the list's hash. Example: sectionIndex 1 with an empty
        // ArrayList gives 31+1=32, since an empty list hashes to 1.
        hashValue = (hashValue + this.chips.hashCode());
        return hashValue;
    }

    @Override
    public final String toString() {
        return "Chips(sectionIndex=" + this.sectionIndex + ", cells=" + this.chips + ")";
    }
}

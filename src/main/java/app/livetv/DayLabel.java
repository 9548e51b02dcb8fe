/*
 * Item holding one day's label text; two DayLabel items are equal when I2.i_2.a accepts their
 * labels, and hashing uses the label alone.
 */
package app.livetv;

import app.util.ObjectHelpers;

public final class DayLabel extends LiveItem {
    public final String label;

    public DayLabel(String str) {
        this.label = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DayLabel)) {
            return false;
        }
        DayLabel dayLabel = (DayLabel) obj;
        if (!I2.i_2.a(this.label, dayLabel.label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on label directly, so label must be non-null here.
        return this.label.hashCode();
    }

    @Override
    public final String toString() {
        return ObjectHelpers.concat(new StringBuilder("Day(label="), this.label, ")");
    }
}

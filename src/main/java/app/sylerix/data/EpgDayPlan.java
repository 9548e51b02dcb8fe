/*
 * Mutable plan holding a days list and a defaultDay index. days is a raw ArrayList compared
 * element by element in order, then defaultDay is compared as an int.
 */
package app.sylerix.data;

import java.util.ArrayList;

public final class EpgDayPlan {

    public ArrayList days;

    /**
     * Plain int; nothing here checks that it lies within days, and an empty days list is allowed.
     */
    public int defaultDay;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EpgDayPlan)) return false;
        EpgDayPlan that = (EpgDayPlan) other;

        if (!this.days.equals(that.days)) return false;

        if (this.defaultDay != that.defaultDay) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.days.hashCode();
        result = 31 * result + Integer.hashCode(this.defaultDay);
        return result;
    }

    @Override
    public final String toString() {
        return "EpgDayPlanVs(days=" + this.days + ", defaultDay=" + this.defaultDay + ")";
    }
}

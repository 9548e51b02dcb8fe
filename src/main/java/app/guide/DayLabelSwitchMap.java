/*
 * Builds, once at class load, the table used to switch over DayRelative: TODAY 1, YESTERDAY 2,
 * TOMORROW 3, OTHER 4.
 */
package app.guide;

import app.sylerix.data.DayRelative;

public abstract class DayLabelSwitchMap {
    // Maps each DayRelative ordinal to its switch case number.
    public static final int[] dayLabelOrdinals;

    static {
        int[] map = new int[DayRelative.values().length];
        // Each entry sits in its own try, so a constant missing at run time is skipped and its
        // slot stays 0, a value no case uses.
        try {
            map[DayRelative.TODAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DayRelative.YESTERDAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DayRelative.TOMORROW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[DayRelative.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        dayLabelOrdinals = map;
    }
}

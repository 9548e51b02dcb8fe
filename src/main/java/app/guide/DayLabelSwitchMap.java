package app.guide;

import app.sylerix.data.DayLabel;

public abstract class DayLabelSwitchMap {
    // Maps each DayLabel ordinal to its switch case number.
    public static final int[] dayLabelOrdinals;

    static {
        // Case numbers start at 1, so a zero entry marks an unmapped constant; each
        // NoSuchFieldError is caught, so a missing constant leaves its slot zero.
        int[] map = new int[DayLabel.values().length];
        try {
            map[DayLabel.TODAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DayLabel.YESTERDAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DayLabel.TOMORROW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[DayLabel.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        dayLabelOrdinals = map;
    }
}

/*
 * Day labels stored in EpgDay.rel; $ENTRIES is built once from values() and returned by
 * getEntries.
 */
package app.sylerix.data;

import kotlin.enums.EnumEntries;

public enum DayRelative {
    TODAY,
    YESTERDAY,
    TOMORROW,
    OTHER;

    private static final EnumEntries $ENTRIES = com.bumptech.glide.c_2.o(values());
    public static final DayRelativeCompanion Companion = new DayRelativeCompanion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Three repeat modes, OFF, CONTINUOUS and SINGLE_LOOP; $ENTRIES is built once from values() and
 * returned by getEntries.
 */
package app.sylerix.data;

import kotlin.enums.EnumEntries;

public enum RepeatMode {
    OFF,
    CONTINUOUS,
    SINGLE_LOOP;

    private static final EnumEntries $ENTRIES = com.bumptech.glide.c_2.o(values());
    public static final RepeatModeCompanion Companion = new RepeatModeCompanion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

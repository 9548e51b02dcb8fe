/*
 * Two exit reasons, BACKGROUND and EXIT; $ENTRIES is built once from values() and returned by
 * getEntries.
 */
package app.sylerix.data;

import kotlin.enums.EnumEntries;

public enum ExitReason {
    BACKGROUND,
    EXIT;

    private static final EnumEntries $ENTRIES = com.bumptech.glide.c_2.o(values());
    public static final ExitReasonCompanion Companion = new ExitReasonCompanion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Two switch reasons, INITIAL and EPISODE_SWITCH; $ENTRIES is built once from values() and
 * returned by getEntries.
 */
package app.sylerix.data;

import kotlin.enums.EnumEntries;

public enum SwitchReason {
    INITIAL,
    EPISODE_SWITCH;

    private static final EnumEntries $ENTRIES = com.bumptech.glide.c_2.o(values());
    public static final SwitchReasonCompanion Companion = new SwitchReasonCompanion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

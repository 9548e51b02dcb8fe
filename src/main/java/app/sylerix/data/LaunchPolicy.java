/*
 * Policies stored in EpisodeLaunch.policy; $ENTRIES is built once from values() and returned by
 * getEntries.
 */
package app.sylerix.data;

import kotlin.enums.EnumEntries;

public enum LaunchPolicy {
    HISTORY_PICKS_EPISODE,
    EXPLICIT_WINS,
    EXPLICIT_ONLY;

    private static final EnumEntries $ENTRIES = com.bumptech.glide.c_2.o(values());
    public static final LaunchPolicyCompanion Companion = new LaunchPolicyCompanion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Playback sources stored in PlaybackStart.source; $ENTRIES is built once from values() and
 * returned by getEntries.
 */
package app.sylerix.data;

import kotlin.enums.EnumEntries;

public enum PlaybackSource {
    LOCAL,
    BACKEND,
    NONE,
    NONE_FETCH_FAILED;

    private static final EnumEntries $ENTRIES = com.bumptech.glide.c_2.o(values());
    public static final PlaybackSourceCompanion Companion = new PlaybackSourceCompanion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Three app states in the order FOREGROUND, BACKGROUND, PLAYING; getEntries returns one entries
 * object created at class load from values().
 */
package app.sylerix.data;

import kotlin.enums.EnumEntries;

public enum AppState {
    FOREGROUND,
    BACKGROUND,
    PLAYING;

    private static final EnumEntries $ENTRIES = com.bumptech.glide.c_2.o(values());
    public static final ForegroundNotifier Companion;

    static {
        Companion = new ForegroundNotifier();
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

package app.sylerix.data;

import C2.a_2;

/**
 * Reordering constants changes their ordinals and the order that getEntries returns.
 */
public enum AppState {
    FOREGROUND,
    BACKGROUND,
    PLAYING;

    private static final a_2 $ENTRIES = com.bumptech.glide.c_2.o(values());
    public static final ForegroundNotifier Companion;

    static {
        Companion = new ForegroundNotifier();
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}

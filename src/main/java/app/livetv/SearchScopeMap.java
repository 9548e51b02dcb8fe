/*
 * Builds, once at class load, a table from SearchScope ordinals to case numbers 1 to 3.
 */
package app.livetv;

import uniffi.sylerix_player.SearchScope;

/**
 * Ordinal lookup table used by switches over {@link SearchScope}.
 */
public abstract class SearchScopeMap {
    public static final int[] $SwitchMap$uniffi$sylerix_player$SearchScope;

    static {
        int[] table = new int[SearchScope.values().length];
        // Each entry is guarded separately, so a missing constant leaves only its own slot at 0
        // and the others are still filled.
        try {
            table[SearchScope.CHANNELS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[SearchScope.CATALOG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[SearchScope.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$uniffi$sylerix_player$SearchScope = table;
    }
}

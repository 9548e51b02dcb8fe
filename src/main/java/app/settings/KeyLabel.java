/*
 * Immutable pair of a key string and its display label, both checked for null when the pair is
 * built.
 */
package app.settings;

import intrinsics.Intrinsics;

public final class KeyLabel {
    public final String key;
    public final String label;

    public KeyLabel(String str, String str2) {
        Intrinsics.checkNotNullParameter("key", str);
        Intrinsics.checkNotNullParameter("label", str2);
        this.key = str;
        this.label = str2;
    }
}

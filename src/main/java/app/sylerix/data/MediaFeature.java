/*
 * Lists four media feature flags and keeps the entries list built once from values().
 */
package app.sylerix.data;

/** Media feature flags. */
public enum MediaFeature {
    SUBTITLE,
    MULTI_AUDIO,
    BLURAY,
    UHD4K;

    private static final kotlin.enums.EnumEntries entries = com.bumptech.glide.c_2.o(values());
    public static final MediaFeatureCompanion Companion = new MediaFeatureCompanion();

    /**
     * Returns the same cached object on every call rather than building a new one.
     */
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}

package app.sylerix.data;

/** Media feature flags. */
public enum MediaFeature {
    SUBTITLE,
    MULTI_AUDIO,
    BLURAY,
    UHD4K;

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final C2.a_2 entries = com.bumptech.glide.c_2.o(values());
    public static final MediaFeatureCompanion Companion = new MediaFeatureCompanion();

    public static C2.a_2 getEntries() {
        return entries;
    }
}

package app.sylerix.data;

/** Companion holder of {@link MediaFeature}. */
public final class MediaFeatureCompanion {
}

package app.sylerix.data;

/** Companion holder of {@link PlaybackSource}. */
public final class PlaybackSourceCompanion {
}

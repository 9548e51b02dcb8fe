package app.sylerix.data;

/** Companion holder of {@link RepeatMode}. */
public final class RepeatModeCompanion {
}

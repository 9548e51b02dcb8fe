package app.sylerix.data;

/** Companion holder of {@link DayRelative}. */
public final class DayRelativeCompanion {
}

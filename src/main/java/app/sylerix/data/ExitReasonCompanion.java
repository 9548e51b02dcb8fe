package app.sylerix.data;

/** Companion holder of {@link ExitReason}. */
public final class ExitReasonCompanion {
}

package app.sylerix.data;

/** Companion holder of {@link SwitchReason}. */
public final class SwitchReasonCompanion {
}

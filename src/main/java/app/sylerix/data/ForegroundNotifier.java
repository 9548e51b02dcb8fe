package app.sylerix.data;

/** Companion holder of {@link AppState}. */
public final class ForegroundNotifier {
}

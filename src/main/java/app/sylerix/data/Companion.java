package app.sylerix.data;

/** Companion holder of {@link DatePeriod}. */
public final class Companion {
}

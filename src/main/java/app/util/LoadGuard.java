package app.util;

/** Library name used by the project's code for kotlin.jvm.internal.Intrinsics; each member hands on to it. */
public final class LoadGuard {
	private LoadGuard() {
	}

	public static void requireNonNull(String message, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value, message); }
}

package util;

/** Library name used by the project's code for androidx.media3.common.util.Assertions; each member hands on to it. */
public final class Assertions {
	private Assertions() {
	}

	public static void checkState(boolean expression) { androidx.media3.common.util.Assertions.checkState(expression); }

	public static <T> T checkNotNull(T reference) { return androidx.media3.common.util.Assertions.checkNotNull(reference); }

	public static <T> T requireNotNull(String message, T reference) { return androidx.media3.common.util.Assertions.checkNotNull(reference, message); }

	public static void logError(String tag, String message, Throwable throwable) { androidx.media3.common.util.Log.e(tag, message, throwable); }
}

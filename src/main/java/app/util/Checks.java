package app.util;

/** Library name used by the project's code for androidx.media3.common.util.Assertions; each member hands on to it. */
public final class Checks {
	private Checks() {
	}

	public static void checkArgument(boolean expression) { androidx.media3.common.util.Assertions.checkArgument(expression); }

	public static void checkState(boolean expression) { androidx.media3.common.util.Assertions.checkState(expression); }

	public static <T> T checkStateNotNull(T reference) { return androidx.media3.common.util.Assertions.checkStateNotNull(reference); }
}

package app.util;

/** Library name used by the project's code for androidx.media3.common.util.Util; each member hands on to it. */
public final class Compat {
	private Compat() {
	}

	public static final int sdkInt = androidx.media3.common.util.Util.SDK_INT;

	public static int binarySearchCeil(long[] array, long value, boolean inclusive) { return androidx.media3.common.util.Util.binarySearchCeil(array, value, inclusive, false); }
}

package util;

/** Library name used by the project's code for kotlin.ranges.RangesKt, androidx.media3.common.util.Util; each member hands on to it. */
public final class Utils {
	private Utils() {
	}

	public static final int SDK_VERSION = androidx.media3.common.util.Util.SDK_INT;

	public static int clamp(int value, int min, int max) { return kotlin.ranges.RangesKt.coerceIn(value, min, max); }

	public static boolean areEqual(Object first, Object second) { return androidx.media3.common.util.Util.areEqual(first, second); }
}

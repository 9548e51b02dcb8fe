/*
 * Gives callers one place to reach Media3's Util: four device constants and three helpers that
 * pass their arguments straight through and return its results unchanged. sdkInt and sdkVersion
 * hold the same SDK_INT value, so code may read either one.
 */
package util;

/** Library name used by the project's code for androidx.media3.common.util.Util; each member hands on to it. */
public final class AppUtil {
	private AppUtil() {
	}

	public static final int sdkInt = androidx.media3.common.util.Util.SDK_INT;

	public static final int sdkVersion = androidx.media3.common.util.Util.SDK_INT;

	public static final String MANUFACTURER = androidx.media3.common.util.Util.MANUFACTURER;

	public static final String MODEL = androidx.media3.common.util.Util.MODEL;

	public static long usToMs(long timeUs) { return androidx.media3.common.util.Util.usToMs(timeUs); }

	public static boolean postOrRun(android.os.Handler handler, Runnable runnable) { return androidx.media3.common.util.Util.postOrRun(handler, runnable); }

	public static void closeQuietly(java.io.Closeable closeable) { androidx.media3.common.util.Util.closeQuietly(closeable); }
}

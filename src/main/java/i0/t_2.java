package i0;

/** Library name used by the project's code for androidx.media3.common.util.Util; each member hands on to it. */
public final class t_2 {
	private t_2() {
	}

	public static final int a = androidx.media3.common.util.Util.SDK_INT;

	public static boolean a(Object first, Object second) { return androidx.media3.common.util.Util.areEqual(first, second); }

	public static String E(int value) { return androidx.media3.common.util.Util.intToStringMaxRadix(value); }

	public static int b(long[] array, long value, boolean inclusive) { return androidx.media3.common.util.Util.binarySearchCeil(array, value, inclusive, false); }
}

package util;

/** Library name used by the project's code for kotlin.ULong (toString); each member hands on to it. */
public final class SizedItem {
	private SizedItem() {
	}

	public static String format(long value) { return Long.toUnsignedString(value); }
}

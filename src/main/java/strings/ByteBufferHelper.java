package strings;

/** Library name used by the project's code for string concatenation (R8 outline); each member hands on to it. */
public final class ByteBufferHelper {
	private ByteBufferHelper() {
	}

	public static String formatPrefix(Object value, String prefix, String suffix) { return prefix + value + suffix; }
}

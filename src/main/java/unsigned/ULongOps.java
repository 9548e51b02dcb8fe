package unsigned;

/** Library name used by the project's code for kotlin.ULong (hashCode, toString); each member hands on to it. */
public final class ULongOps {
	private ULongOps() {
	}

	public static int hash(long value) { return Long.hashCode(value); }

	public static String toUnsignedString(long value) { return Long.toUnsignedString(value); }
}

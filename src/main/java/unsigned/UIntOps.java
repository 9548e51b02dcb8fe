package unsigned;

/** Library name used by the project's code for kotlin.UInt (toString); each member hands on to it. */
public final class UIntOps {
	private UIntOps() {
	}

	public static String toUnsignedString(int value) { return Integer.toUnsignedString(value); }
}

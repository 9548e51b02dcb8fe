package v1;

/** Library name used by the project's code for string concatenation (R8 outline); each member hands on to it. */
public final class Strings {
	private Strings() {
	}

	public static String concat(String first, String second) { return first.concat(second); }
}

package v1;

/** Library name used by the project's code for string concatenation (R8 outline); each member hands on to it. */
public final class b_2 {
	private b_2() {
	}

	public static String a(String first, String second) { return first.concat(second); }
}

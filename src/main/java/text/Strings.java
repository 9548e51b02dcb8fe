package text;

/** Library name used by the project's code for kotlin.text.StringsKt; each member hands on to it. */
public final class Strings {
	private Strings() {
	}

	public static CharSequence trim(CharSequence text) { return kotlin.text.StringsKt.trim(text); }

	public static String concat(String head, Object value, String end) { return head + value + end; }
}

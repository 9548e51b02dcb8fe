package app.text;

/** Library name used by the project's code for kotlin.text.StringsKt; each member hands on to it. */
public final class Strings {
	private Strings() {
	}

	public static String formatNumber(String number) { return N2.f.c0(number); }

	public static java.util.List<String> split(String[] delimiters, CharSequence text) { return N2.f.g0(delimiters, text); }

	public static boolean isBlank(CharSequence text) { return kotlin.text.StringsKt.isBlank(text); }
}

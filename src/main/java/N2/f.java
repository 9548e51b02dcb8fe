package N2;

/** Library name used by the project's code for kotlin.text.StringsKt; each member hands on to it. */
public final class f {
	private f() {
	}

	public static boolean b0(CharSequence text) { return kotlin.text.StringsKt.isBlank(text); }

	public static CharSequence l0(CharSequence text) { return kotlin.text.StringsKt.trim(text); }

	public static java.util.List<String> g0(String[] delimiters, CharSequence text) { return kotlin.text.StringsKt.split(text, delimiters, false, 0); }

	public static java.util.ArrayList<String> W(CharSequence text) { return (java.util.ArrayList<String>) kotlin.text.StringsKt.chunked(text, 2); }

	/** A channel number as the panel shows it: padded to three digits. */
	public static String c0(String number) { return kotlin.text.StringsKt.padStart(number, 3, '0'); }
}

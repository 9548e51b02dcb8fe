package text;

/** Library name used by the project's code for kotlin.text.StringsKt; each member hands on to it. */
public final class ChannelNumberFormatter {
	private ChannelNumberFormatter() {
	}

	public static boolean isBlank(CharSequence text) { return kotlin.text.StringsKt.isBlank(text); }

	public static String take(int n, String text) { return kotlin.text.StringsKt.take(text, n); }

	/** The tail of a URL for the log (the caller prints "..." before it). */
	public static String redactUrl(String url) { return kotlin.text.StringsKt.takeLast(url, 40); }
}

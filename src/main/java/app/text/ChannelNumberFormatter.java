package app.text;

/** Library name used by the project's code for kotlin.text.StringsKt; each member hands on to it. */
public final class ChannelNumberFormatter {
	private ChannelNumberFormatter() {
	}

	public static boolean isBlank(CharSequence text) { return kotlin.text.StringsKt.isBlank(text); }
}

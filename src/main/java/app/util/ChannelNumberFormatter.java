package app.util;

/** Library name used by the project's code for kotlin.text.StringsKt; each member hands on to it. */
public final class ChannelNumberFormatter {
	private ChannelNumberFormatter() {
	}

	public static CharSequence trim(CharSequence text) { return kotlin.text.StringsKt.trim(text); }
}

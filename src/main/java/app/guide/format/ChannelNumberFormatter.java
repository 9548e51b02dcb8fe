package app.guide.format;

/** Library name used by the project's code for kotlin.text.StringsKt; each member hands on to it. */
public final class ChannelNumberFormatter {
	private ChannelNumberFormatter() {
	}

	/** The tail of a path for the log (the caller prints "..." before it). */
	public static String normalize(String path) { return kotlin.text.StringsKt.takeLast(path, 40); }
}

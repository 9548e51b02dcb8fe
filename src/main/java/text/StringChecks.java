package text;

/** Library name used by the project's code for kotlin.text.StringsKt; each member hands on to it. */
public final class StringChecks {
	private StringChecks() {
	}

	public static boolean isBlank(CharSequence text) { return kotlin.text.StringsKt.isBlank(text); }
}

package text;

/** Library name used by the project's code for kotlin.text.StringsKt; each member hands on to it. */
public final class Numbers {
	private Numbers() {
	}

	public static Float toFloatOrNull(String text) { return kotlin.text.StringsKt.toFloatOrNull(text); }
}

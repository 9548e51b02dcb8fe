package encoding;

/** Library name used by the project's code for kotlin.text.Charsets; each member hands on to it. */
public final class TextCharsets {
	private TextCharsets() {
	}

	public static final java.nio.charset.Charset STRING_CHARSET = kotlin.text.Charsets.UTF_8;
}

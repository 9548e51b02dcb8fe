package text;

/** Library name used by the project's code for kotlin.text.Charsets; each member hands on to it. */
public final class Charsets {
	private Charsets() {
	}

	public static final java.nio.charset.Charset UTF_8 = kotlin.text.Charsets.UTF_8;
}

package text;

/** Library name used by the project's code for kotlin.text.Charsets; each member hands on to it. */
public final class StringEncoding {
	private StringEncoding() {
	}

	public static final java.nio.charset.Charset CHARSET = kotlin.text.Charsets.UTF_8;
}

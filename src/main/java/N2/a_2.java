package N2;

/** Library name used by the project's code for kotlin.text.Charsets; each member hands on to it. */
public final class a_2 {
	private a_2() {
	}

	public static final java.nio.charset.Charset a = kotlin.text.Charsets.UTF_8;

	/** Single-byte charset: AppUtils decodes a byte array into a string of the same length with it. */
	public static final java.nio.charset.Charset b = kotlin.text.Charsets.ISO_8859_1;
}

package common;

/** Library name used by the project's code for outline helpers (see util.ByteBufferHelper); each member hands on to it. */
public final class Helpers {
	private Helpers() {
	}

	public static java.nio.ByteBuffer encode(java.nio.charset.CharsetEncoder encoder, java.nio.charset.CodingErrorAction action, String text, String expression) { return util.ByteBufferHelper.encode(encoder, action, text, expression); }

	public static String concat(StringBuilder sb, Object value, String end) { return util.ByteBufferHelper.appendAndBuild(sb, value, end); }
}

package helpers;

/** R8 outline helpers (no library source) under the name this code uses; they hand on to util.ByteBufferHelper. */
public final class ByteBufferHelper {
	private ByteBufferHelper() {
	}

	public static java.nio.ByteBuffer encodeString(java.nio.charset.CharsetEncoder encoder, java.nio.charset.CodingErrorAction action, String text, String expression) { return util.ByteBufferHelper.encode(encoder, action, text, expression); }

	@SuppressWarnings("rawtypes")
	public static void addSize(long size, java.util.List sizes) { util.ByteBufferHelper.addSize(size, sizes); }

	public static void copyInto(java.nio.ByteBuffer encoded, java.nio.ByteBuffer buf, java.nio.ByteBuffer source) { util.ByteBufferHelper.transfer(encoded, buf, source); }
}

package support;

/** R8 outline helpers (no library source) under the name this code uses; they hand on to util.ByteBufferHelper. */
public final class BufferUtils {
	private BufferUtils() {
	}

	public static String readString(java.nio.ByteBuffer buf, byte[] target, byte[] bytes, java.nio.charset.Charset charset) { return util.ByteBufferHelper.readString(buf, target, bytes, charset); }

	public static java.nio.ByteBuffer encode(java.nio.charset.CharsetEncoder encoder, java.nio.charset.CodingErrorAction action, String text, String expression) { return util.ByteBufferHelper.encode(encoder, action, text, expression); }

	public static void putLengthPrefixed(java.nio.ByteBuffer encoded, java.nio.ByteBuffer buf, java.nio.ByteBuffer source) { util.ByteBufferHelper.transfer(encoded, buf, source); }
}

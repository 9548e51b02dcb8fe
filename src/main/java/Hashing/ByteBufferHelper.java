/*
 * Static pass-throughs to util.ByteBufferHelper for buffer reads and writes, string encoding, size
 * totals, hashing and string building. Several names share one target: three methods reach encode
 * and three reach transfer, so callers may use any of them with the same result. Only the
 * String-headed concat does its own work, and the class keeps no state.
 */
package Hashing;

/** R8 outline helpers (no library source) under the name this code uses; they hand on to util.ByteBufferHelper. */
public final class ByteBufferHelper {
	/**
	 * No instances are made; every member is static.
	 */
	private ByteBufferHelper() {
	}

	/**
	 * Arguments pass through in the same order, and any exception the target throws reaches the
	 * caller unchanged.
	 */
	public static String readString(java.nio.ByteBuffer buf, byte[] target, byte[] bytes, java.nio.charset.Charset charset) { return util.ByteBufferHelper.readString(buf, target, bytes, charset); }

	public static void writeBuffer(java.nio.ByteBuffer encoded, java.nio.ByteBuffer buf, java.nio.ByteBuffer source) { util.ByteBufferHelper.transfer(encoded, buf, source); }

	@SuppressWarnings("rawtypes")
	public static void addSize(long size, java.util.List sizes) { util.ByteBufferHelper.addSize(size, sizes); }

	/**
	 * This has the same target and arguments as encodeWith and encodeString below.
	 */
	public static java.nio.ByteBuffer encode(java.nio.charset.CharsetEncoder encoder, java.nio.charset.CodingErrorAction action, String text, String expression) { return util.ByteBufferHelper.encode(encoder, action, text, expression); }

	@SuppressWarnings("rawtypes")
	public static java.util.Iterator beginListWrite(java.util.List list, String name, java.nio.ByteBuffer buf) { return util.ByteBufferHelper.writeListHeader(list, name, buf); }

	public static String concat(StringBuilder sb, Object value, String end) { return util.ByteBufferHelper.appendAndBuild(sb, value, end); }

	/**
	 * Plain Java concatenation turns a null part into "null", so concat("id=", 7, ";") gives
	 * "id=7;" and concat("id=", null, ";") gives "id=null;".
	 */
	public static String concat(String head, Object value, String end) { return head + value + end; }

	public static int mix(int hash, int multiplier, Object field) { return util.ByteBufferHelper.combine(hash, multiplier, field); }

	public static java.nio.ByteBuffer encodeWith(java.nio.charset.CharsetEncoder encoder, java.nio.charset.CodingErrorAction action, String text, String expression) { return util.ByteBufferHelper.encode(encoder, action, text, expression); }

	public static void writeEncoded(java.nio.ByteBuffer encoded, java.nio.ByteBuffer buf, java.nio.ByteBuffer source) { util.ByteBufferHelper.transfer(encoded, buf, source); }

	public static java.nio.ByteBuffer encodeString(java.nio.charset.CharsetEncoder encoder, java.nio.charset.CodingErrorAction action, String text, String expression) { return util.ByteBufferHelper.encode(encoder, action, text, expression); }

	public static void putBuffer(java.nio.ByteBuffer encoded, java.nio.ByteBuffer buf, java.nio.ByteBuffer source) { util.ByteBufferHelper.transfer(encoded, buf, source); }

	public static String appendAll(StringBuilder sb, Object value, String end) { return util.ByteBufferHelper.appendAndBuild(sb, value, end); }

	/**
	 * This makes the same call, with the same argument order, as addStringSize below.
	 */
	public static long alignedOffset(uniffi.sylerix_ffi.StringConverter converter, String value, long total, long extra) { return util.ByteBufferHelper.addStringSize(converter, value, total, extra); }

	public static long addStringSize(uniffi.sylerix_ffi.StringConverter converter, String value, long total, long extra) { return util.ByteBufferHelper.addStringSize(converter, value, total, extra); }
}

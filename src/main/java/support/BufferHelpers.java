/*
 * Static pass-throughs to util.ByteBufferHelper, each handing its arguments on unchanged and in
 * the same order. Only some names differ from the target's: putSizeAndIterate calls
 * writeListHeader, and putBytes calls transfer.
 */
package support;

/** R8 outline helpers (no library source) under the name this code uses; they hand on to util.ByteBufferHelper. */
public final class BufferHelpers {
	private BufferHelpers() {
	}

	/**
	 * The raw List and Iterator types are why the unchecked-type warning is suppressed.
	 */
	@SuppressWarnings("rawtypes")
	public static java.util.Iterator putSizeAndIterate(java.util.List list, String name, java.nio.ByteBuffer buf) { return util.ByteBufferHelper.writeListHeader(list, name, buf); }

	@SuppressWarnings("rawtypes")
	public static void addSize(long size, java.util.List sizes) { util.ByteBufferHelper.addSize(size, sizes); }

	public static java.nio.ByteBuffer encode(java.nio.charset.CharsetEncoder encoder, java.nio.charset.CodingErrorAction action, String text, String expression) { return util.ByteBufferHelper.encode(encoder, action, text, expression); }

	public static void putBytes(java.nio.ByteBuffer encoded, java.nio.ByteBuffer buf, java.nio.ByteBuffer source) { util.ByteBufferHelper.transfer(encoded, buf, source); }

	/**
	 * Returns the target's long as it is; the converter and both totals go through untouched.
	 */
	public static long addStringSize(uniffi.sylerix_ffi.StringConverter converter, String value, long total, long extra) { return util.ByteBufferHelper.addStringSize(converter, value, total, extra); }
}

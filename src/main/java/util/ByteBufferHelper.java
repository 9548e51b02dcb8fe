package util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Iterator;
import java.util.List;
import uniffi.sylerix_ffi.StringConverter;

/**
 * Shared pieces of the generated binding and data-class code (R8 outlined them into one static
 * class; there is no library source for them). The other outline names (Hashing.ByteBufferHelper,
 * codec.BufferCodec, support.BufferHelpers ...) hand on to these.
 */
public final class ByteBufferHelper {
	private ByteBufferHelper() {
	}

	/** Reads bytes.length bytes of buf into target and decodes bytes in charset. */
	public static String readString(ByteBuffer buf, byte[] target, byte[] bytes, Charset charset) {
		buf.get(target);
		return new String(bytes, charset);
	}

	/** Encodes text with encoder, reporting malformed input as CharacterCodingException. */
	public static ByteBuffer encode(CharsetEncoder encoder, CodingErrorAction action, String text, String expression) {
		encoder.onMalformedInput(action);
		ByteBuffer encoded;
		try {
			encoded = encoder.encode(CharBuffer.wrap(text));
		} catch (CharacterCodingException e) {
			throw ByteBufferHelper.<RuntimeException>sneakyThrow(e);
		}
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(encoded, expression);
		return encoded;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}

	public static ByteBuffer encodeString(CharsetEncoder encoder, CodingErrorAction action, String text, String expression) { return encode(encoder, action, text, expression); }

	/** Writes the length of encoded, then the bytes of source (the same buffer). */
	public static void transfer(ByteBuffer encoded, ByteBuffer buf, ByteBuffer source) {
		buf.putInt(encoded.limit());
		buf.put(source);
	}

	public static void writeBuffer(ByteBuffer encoded, ByteBuffer buf, ByteBuffer source) { transfer(encoded, buf, source); }

	/** Adds a size (an unsigned long) to a list of sizes that is summed afterwards. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void addSize(long size, List sizes) {
		sizes.add(new numbers.SizedItem(size));
	}

	public static void addLong(long size, List sizes) { addSize(size, sizes); }

	public static void addSizeTo(long size, List sizes) { addSize(size, sizes); }

	/** The size of a string field added to the running total, plus the fixed bytes that follow it. */
	public static long addStringSize(StringConverter converter, String value, long total, long extra) {
		return converter.allocationSizeOfString(value) + total + extra;
	}

	public static long allocationSizeOf(StringConverter converter, String value, long total, long extra) { return addStringSize(converter, value, total, extra); }

	/** Checks the list parameter, writes its size and returns an iterator over it. */
	public static Iterator writeListHeader(List list, String name, ByteBuffer buf) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, name);
		buf.putInt(list.size());
		return list.iterator();
	}

	public static Iterator putSizeAndIterate(List list, String name, ByteBuffer buf) { return writeListHeader(list, name, buf); }

	/** One step of a data-class hashCode: adds the field's hash, then multiplies. */
	public static int combine(int hash, int multiplier, Object field) {
		return (hash + field.hashCode()) * multiplier;
	}

	public static int combineHash(int hash, int multiplier, Object field) { return combine(hash, multiplier, field); }

	/** The end of a data-class toString: appends the last value and the closing text. */
	public static String appendAndBuild(StringBuilder sb, Object value, String end) {
		sb.append(value);
		sb.append(end);
		return sb.toString();
	}

	public static String closeString(StringBuilder sb, Object value, String end) { return appendAndBuild(sb, value, end); }
}

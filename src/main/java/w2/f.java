package w2;

/** Library name used by the project's code for kotlin.collections.ArraysKt; each member hands on to it. */
public final class f {
	private f() {
	}

	/** joinToString("") over the bytes with a per-byte transform. */
	public static String Y(byte[] bytes, kotlin.jvm.functions.Function1 transform) { return kotlin.collections.ArraysKt.joinToString(bytes, "", "", "", -1, "...", transform); }

	public static <T> java.util.List<T> X(T[] elements) { return kotlin.collections.ArraysKt.filterNotNull(elements); }
}

package app.util;

/** Library name used by the project's code for kotlin.collections.CollectionsKt and kotlin.collections.ArraysKt; each member hands on to it. */
public final class ArrayUtils {
	private ArrayUtils() {
	}

	public static void throwIndexOverflow() { kotlin.collections.CollectionsKt.throwIndexOverflow(); }

	@SafeVarargs
	public static <T> java.util.List<T> asList(T... elements) { return kotlin.collections.ArraysKt.asList(elements); }
}

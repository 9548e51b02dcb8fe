package app.collections;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class ArrayUtils {
	private ArrayUtils() {
	}

	public static void throwIndexOverflow() { kotlin.collections.CollectionsKt.throwIndexOverflow(); }

	@SafeVarargs
	public static <T> java.util.List<T> listOf(T... elements) { return kotlin.collections.CollectionsKt.listOf(elements); }

	public static <T> boolean addAll(java.util.Collection<? super T> collection, Iterable<? extends T> elements) { return kotlin.collections.CollectionsKt.addAll(collection, elements); }

	@SafeVarargs
	public static <T> java.util.List<T> asList(T... elements) { return kotlin.collections.ArraysKt.asList(elements); }
}

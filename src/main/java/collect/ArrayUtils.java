package collect;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class ArrayUtils {
	private ArrayUtils() {
	}

	@SafeVarargs
	public static <T> java.util.List<T> listOf(T... elements) { return kotlin.collections.CollectionsKt.listOf(elements); }

	public static kotlin.ranges.IntRange indices(java.util.Collection<?> collection) { return kotlin.collections.CollectionsKt.getIndices(collection); }

	public static int lastIndex(java.util.List<?> list) { return kotlin.collections.CollectionsKt.getLastIndex(list); }
}

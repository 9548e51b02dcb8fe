package w2;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class h_2 {
	private h_2() {
	}

	@SafeVarargs
	public static <T> java.util.List<T> U(T... elements) { return kotlin.collections.CollectionsKt.listOf(elements); }

	public static void W() { kotlin.collections.CollectionsKt.throwIndexOverflow(); }

	public static int T(java.util.List<?> list) { return kotlin.collections.CollectionsKt.getLastIndex(list); }

	public static kotlin.ranges.IntRange S(java.util.Collection<?> collection) { return kotlin.collections.CollectionsKt.getIndices(collection); }
}

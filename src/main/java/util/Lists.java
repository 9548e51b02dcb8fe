package util;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class Lists {
	private Lists() {
	}

	@SafeVarargs
	public static <T> java.util.List<T> listOf(T... elements) { return kotlin.collections.CollectionsKt.listOf(elements); }
}

package app.util;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class ListUtils {
	private ListUtils() {
	}

	@SafeVarargs
	public static <T> java.util.List<T> listOfNotNull(T... elements) { return kotlin.collections.CollectionsKt.listOfNotNull(elements); }
}

package collections;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class ListUtils {
	private ListUtils() {
	}

	public static <T> T getOrNull(int index, java.util.List<? extends T> list) { return kotlin.collections.CollectionsKt.getOrNull(list, index); }
}

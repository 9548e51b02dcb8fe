package lists;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class ListUtils2 {
	private ListUtils2() {
	}

	public static <T> java.util.List<T> sortedWith(Iterable<? extends T> iterable, java.util.Comparator<? super T> comparator) { return kotlin.collections.CollectionsKt.sortedWith(iterable, comparator); }
}

/*
 * Static pass-throughs to Kotlin's CollectionsKt for Java callers. The three index lookups take
 * the index before the list and each calls getOrNull, so they behave alike.
 */
package app.collections;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class ListUtils2 {
	private ListUtils2() {
	}

	/**
	 * An index below zero, or at or past the list's size, gives null instead of throwing; for
	 * example, index 3 of a three-item list is null.
	 */
	public static <T> T getOrNull(int index, java.util.List<? extends T> list) { return kotlin.collections.CollectionsKt.getOrNull(list, index); }

	public static <T> T itemAt(int index, java.util.List<? extends T> list) { return kotlin.collections.CollectionsKt.getOrNull(list, index); }

	public static <T> T findMatching(int index, java.util.List<? extends T> list) { return kotlin.collections.CollectionsKt.getOrNull(list, index); }

	public static <T> T firstOrNull(java.util.List<? extends T> list) { return kotlin.collections.CollectionsKt.firstOrNull(list); }

	public static <T> java.util.List<T> sortedWith(Iterable<? extends T> iterable, java.util.Comparator<? super T> comparator) { return kotlin.collections.CollectionsKt.sortedWith(iterable, comparator); }

	public static <T> java.util.List<T> plus(java.util.Collection<? extends T> collection, Iterable<? extends T> elements) { return kotlin.collections.CollectionsKt.plus(collection, elements); }

	public static <T> java.util.List<T> copyOf(Iterable<? extends T> iterable) { return kotlin.collections.CollectionsKt.toList(iterable); }
}

/*
 * Lets Java code call Kotlin's CollectionsKt extension functions as plain statics. e0 and m0 take
 * the index or count before the list, unlike the library's own order.
 */
package w2;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class g_2 {
	private g_2() {
	}

	/**
	 * Any index outside the list, negative or too large, gives null instead of throwing.
	 */
	public static <T> T e0(int index, java.util.List<? extends T> list) { return kotlin.collections.CollectionsKt.getOrNull(list, index); }

	public static <T> java.util.List<T> o0(Iterable<? extends T> iterable) { return kotlin.collections.CollectionsKt.toList(iterable); }

	/**
	 * plus builds a new list holding the collection and then the elements, and leaves the inputs
	 * unchanged.
	 */
	@SuppressWarnings("unchecked")
	public static java.util.ArrayList j0(java.util.Collection collection, Iterable elements) { return (java.util.ArrayList) kotlin.collections.CollectionsKt.plus(collection, elements); }

	@SuppressWarnings("unchecked")
	public static java.util.ArrayList k0(java.util.Collection collection, Object element) { return (java.util.ArrayList) kotlin.collections.CollectionsKt.plus(collection, element); }

	public static <T> T d0(java.util.List<? extends T> list) { return kotlin.collections.CollectionsKt.firstOrNull(list); }

	/**
	 * A count larger than the size gives the whole list, and a negative count makes the library
	 * throw IllegalArgumentException.
	 */
	public static <T> java.util.List<T> m0(int n, Iterable<? extends T> iterable) { return kotlin.collections.CollectionsKt.take(iterable, n); }

	/** joinToString with the defaulted arguments (mask) filled in as the library does. */
	public static String g0(Iterable<?> iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) { return kotlin.collections.CollectionsKt.joinToString(iterable, separator != null ? separator : ", ", prefix != null ? prefix : "", postfix != null ? postfix : "", -1, "...", transform); }

	/**
	 * Keeps the first of each group of equal elements, in their original order.
	 */
	public static <T> java.util.List<T> a0(Iterable<? extends T> iterable) { return kotlin.collections.CollectionsKt.distinct(iterable); }

	/**
	 * An empty list gives null.
	 */
	public static <T> T i0(java.util.List<? extends T> list) { return kotlin.collections.CollectionsKt.lastOrNull(list); }
}

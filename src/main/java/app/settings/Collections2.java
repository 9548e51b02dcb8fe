package app.settings;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class Collections2 {
	private Collections2() {
	}

	public static int sizeOrDefault(Iterable<?> iterable) { return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10); }

	public static <T> java.util.List<T> toList(Iterable<? extends T> iterable) { return kotlin.collections.CollectionsKt.toList(iterable); }
}

package collections;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class Collections2 {
	private Collections2() {
	}

	public static int sizeOrDefault(Iterable<?> iterable) { return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10); }
}

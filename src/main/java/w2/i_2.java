package w2;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class i_2 {
	private i_2() {
	}

	public static int X(Iterable<?> iterable) { return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10); }
}

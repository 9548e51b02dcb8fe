package collections;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class CollectionUtils {
	private CollectionUtils() {
	}

	public static <T> boolean addAll(java.util.Collection<? super T> collection, Iterable<? extends T> elements) { return kotlin.collections.CollectionsKt.addAll(collection, elements); }
}

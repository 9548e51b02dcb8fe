package w2;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class m_2 {
	private m_2() {
	}

	public static <T> boolean Y(java.util.Collection<? super T> collection, Iterable<? extends T> elements) { return kotlin.collections.CollectionsKt.addAll(collection, elements); }
}

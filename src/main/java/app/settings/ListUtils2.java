package app.settings;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class ListUtils2 {
	private ListUtils2() {
	}

	public static <T> T getOrNull(int index, java.util.List<? extends T> list) { return kotlin.collections.CollectionsKt.getOrNull(list, index); }

	public static <T> T firstOrNull(java.util.List<? extends T> list) { return kotlin.collections.CollectionsKt.firstOrNull(list); }
}

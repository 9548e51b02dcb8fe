package app.collections;

/** Library name used by the project's code for kotlin.collections.CollectionsKt; each member hands on to it. */
public final class Lists {
	private Lists() {
	}

	public static <T> T firstOrNull(java.util.List<? extends T> list) { return kotlin.collections.CollectionsKt.firstOrNull(list); }

	/** joinToString with the defaulted arguments filled in as the library does. */
	public static String joinToString(Iterable<?> iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, kotlin.jvm.functions.Function1 transform, int mask) { return w2.g_2.g0(iterable, separator, prefix, postfix, transform, mask); }
}

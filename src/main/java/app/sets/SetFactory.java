package app.sets;

/** Library name used by the project's code for kotlin.collections.SetsKt; each member hands on to it. */
public final class SetFactory {
	private SetFactory() {
	}

	@SafeVarargs
	public static <T> java.util.Set<T> setOf(T... elements) { return kotlin.collections.SetsKt.setOf(elements); }
}

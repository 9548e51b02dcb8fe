package collections;

/** Library name used by the project's code for kotlin.collections.EmptyList; each member hands on to it. */
public final class Defaults {
	private Defaults() {
	}

	public static final kotlin.collections.EmptyList INSTANCE = kotlin.collections.EmptyList.INSTANCE;

	public static final kotlin.collections.EmptyList EMPTY = kotlin.collections.EmptyList.INSTANCE;

	public static final kotlin.collections.EmptyList EMPTY_LIST = kotlin.collections.EmptyList.INSTANCE;
}

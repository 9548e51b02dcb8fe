package app.util;

/** Library name used by the project's code for kotlin.collections.EmptyList; each member hands on to it. */
public final class EmptyCollection {
	private EmptyCollection() {
	}

	public static final kotlin.collections.EmptyList INSTANCE = kotlin.collections.EmptyList.INSTANCE;
}

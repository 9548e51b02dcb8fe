package collect;

/** Library name used by the project's code for kotlin.collections.EmptyList; each member hands on to it. */
public final class EmptyLists {
	private EmptyLists() {
	}

	public static final kotlin.collections.EmptyList EMPTY = kotlin.collections.EmptyList.INSTANCE;
}

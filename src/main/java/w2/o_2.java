package w2;

/** Library name used by the project's code for kotlin.collections.EmptyList; each member hands on to it. */
public final class o_2 {
	private o_2() {
	}

	public static final kotlin.collections.EmptyList i = kotlin.collections.EmptyList.INSTANCE;
}

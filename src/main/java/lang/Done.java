package lang;

/** Library name used by the project's code for kotlin.Unit (what the keyboard actions return); each member hands on to it. */
public final class Done {
	private Done() {
	}

	public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}

package lang;

/** Library name used by the project's code for kotlin.Result (see v2.f); each member hands on to it. */
public final class Result {
	private Result() {
	}

	public static Throwable exceptionOrNull(Object result) { return v2.f.a(result); }

	public static Object boxImpl(Object result) { return v2.f.box(result); }
}

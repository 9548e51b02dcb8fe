package values;

/** Library name used by the project's code for kotlin.Result (see v2.f); each member hands on to it. */
public final class Results {
	private Results() {
	}

	public static Throwable exceptionOrNull(Object result) { return v2.f.a(result); }
}

package outcome;

/** Library name used by the project's code for kotlin.Result (see v2.f); each member hands on to it. */
public final class Outcomes {
	private Outcomes() {
	}

	public static Throwable exceptionOrNull(Object result) { return v2.f.a(result); }
}

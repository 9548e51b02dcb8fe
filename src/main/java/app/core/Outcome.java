package app.core;

/** Library name used by the project's code for kotlin.Result (see v2.f); each member hands on to it. */
public final class Outcome {
	private Outcome() {
	}

	public static Throwable exceptionOf(Object result) { return v2.f.a(result); }
}

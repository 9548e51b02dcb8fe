package app.lang;

/** Library name used by the project's code for kotlin.Result (see v2.f); each member hands on to it. */
public final class ResultUtils {
	private ResultUtils() {
	}

	public static Throwable exceptionOrNull(Object result) { return v2.f.a(result); }
}

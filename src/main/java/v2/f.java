package v2;

/**
 * kotlin.Result under the name the code uses. Java source can't call Result's own members
 * (exceptionOrNull-impl, box-impl), so these do the same through the library.
 */
public final class f {
	private f() {
	}

	/** Result.exceptionOrNull: the exception of a failed result, else null. */
	public static Throwable a(Object result) { return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null; }

	/** Boxes a result value (a value or a Result.Failure) as a kotlin.Result object. */
	public static Object box(Object result) { return ResultBoxKt.boxResult(result); }
}

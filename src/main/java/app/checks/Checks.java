/*
 * Static pass-throughs to kotlin.jvm.internal.Intrinsics, with several names for each check: three
 * for parameter checks, two for plain null checks and two for equality. Names and expression texts
 * come first here and are moved to second place for the Kotlin call.
 */
package app.checks;

/** Library name used by the project's code for kotlin.jvm.internal.Intrinsics; each member hands on to it. */
public final class Checks {
	private Checks() {
	}

	/**
	 * This always throws, so a call here never returns normally.
	 */
	public static void throwUninitialized(String name) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name); }

	public static boolean areEqual(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }

	public static void requireResult(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

	public static void checkValue(String expression, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

	public static void checkParam(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

	public static boolean equal(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }

	/**
	 * This throws NullPointerException on null, with no name in the message; requireNonNull does
	 * the same.
	 */
	public static void notNull(Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value); }

	public static void requireNonNull(Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value); }

	public static void requireParam(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }
}

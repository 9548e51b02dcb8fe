/*
 * Static wrappers over kotlin.jvm.internal.Intrinsics, with several names for each check: three
 * for the parameter check, four for the expression check and three for the lateinit failure. Each
 * takes the name or expression text first and puts it after the value when calling the library.
 */
package runtime;

/** Library name used by the project's code for kotlin.jvm.internal.Intrinsics; each member hands on to it. */
public final class Intrinsics {
	private Intrinsics() {
	}

	public static boolean areEqual(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }

	/**
	 * Never returns normally: the library always throws UninitializedPropertyAccessException
	 * naming the property.
	 */
	public static void throwUninitialized(String name) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name); }

	/**
	 * Throws NullPointerException when value is null; name only goes into the message.
	 */
	public static void checkNotNullParameter(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

	public static void checkNotNullValue(String expression, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

	public static void e(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

	public static void checkExpression(String expression, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

	public static void checkParameter(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

	public static void d(String expression, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

	public static void checkNotNullExpressionValue(String expression, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

	/**
	 * Takes no name, so a null value here throws NullPointerException without saying what was
	 * null.
	 */
	public static void checkNotNull(Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value); }

	public static void i(String name) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name); }

	public static void throwUninitializedProperty(String name) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name); }
}

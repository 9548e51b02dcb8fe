/*
 * Static wrappers over the null and lateinit checks of kotlin.jvm.internal.Intrinsics.
 * checkParameter and checkParameterNotNull are one check under two names. Each wrapper takes the
 * name before the value, the reverse of the library's order.
 */
package runtime;

/** Library name used by the project's code for kotlin.jvm.internal.Intrinsics; each member hands on to it. */
public final class NullChecks {
	private NullChecks() {
	}

	public static void checkParameter(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

	public static void checkParameterNotNull(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

	public static void checkExpressionValue(String expression, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

	public static void checkNotNull(Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value); }

	public static void throwUninitialized(String name) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name); }
}

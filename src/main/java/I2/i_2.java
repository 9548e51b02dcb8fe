package I2;

/** Library name used by the project's code for kotlin.jvm.internal.Intrinsics; each member hands on to it. */
public final class i_2 {
	private i_2() {
	}

	public static void e(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

	public static void i(String name) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name); }

	public static boolean a(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }

	public static void d(String expression, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

	public static void b(Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value); }
}

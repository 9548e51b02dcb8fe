package checks;

/** Library name used by the project's code for kotlin.jvm.internal.Intrinsics; each member hands on to it. */
public final class Preconditions {
	private Preconditions() {
	}

	public static void requireNonNullArg(String name, Object value) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

	public static void throwUninitialized(String name) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name); }
}

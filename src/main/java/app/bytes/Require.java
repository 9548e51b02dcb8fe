package app.bytes;

/** Library name used by the project's code for kotlin.jvm.internal.Intrinsics; each member hands on to it. */
public final class Require {
	private Require() {
	}

	public static <T> T nonNull(String message, T value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value, message); return value; }
}

package common;

/** Library name used by the project's code for kotlin.jvm.internal.Intrinsics (R8 outline); each member hands on to it. */
public final class ByteBufferHelper {
	private ByteBufferHelper() {
	}

	public static void checkDataSource(Object value, String name) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }
}

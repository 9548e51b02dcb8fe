package android.support.v4.media.session;

/** Library name used by the project's code for kotlin.io.CloseableKt (readable twin of a_2); each member hands on to it. */
public final class CommonHelpers {
	private CommonHelpers() {
	}

	public static void closeFinally(java.io.Closeable closeable, Throwable cause) { kotlin.io.CloseableKt.closeFinally(closeable, cause); }
}

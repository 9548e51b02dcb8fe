package android.support.v4.media.session;

/** Library name used by the project's code for kotlin.io.CloseableKt (readable twin of a_2); each member hands on to it. */
public final class CommonHelpers {
	private CommonHelpers() {
	}

	/** Re-applies the tenant profile to a profile screen (a_2.d). */
	public static void hideView(android.view.View root) { a_2.d(root); }

	public static void closeFinally(java.io.Closeable closeable, Throwable cause) { kotlin.io.CloseableKt.closeFinally(closeable, cause); }
}

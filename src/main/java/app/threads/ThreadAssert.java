package app.threads;

/** Library name used by the project's code for com.bumptech.glide.util.Util; each member hands on to it. */
public final class ThreadAssert {
	private ThreadAssert() {
	}

	public static void assertOnMain() { com.bumptech.glide.util.Util.assertMainThread(); }
}

package app.asset;

/** Library name used by the project's code for androidx.core.os.HandlerCompat; each member hands on to it. */
public final class HandlerCompat {
	private HandlerCompat() {
	}

	public static android.os.Handler createAsync(android.os.Looper looper) { return androidx.core.os.HandlerCompat.createAsync(looper); }
}

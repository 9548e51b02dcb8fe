package app.util;

/** Library name used by the project's code for androidx.media3.common.util.Util; each member hands on to it. */
public final class Platform {
	private Platform() {
	}

	public static final int sdkInt = androidx.media3.common.util.Util.SDK_INT;
}

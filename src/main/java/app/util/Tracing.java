package app.util;

/** Library name used by the project's code for androidx.core.os.TraceCompat; each member hands on to it. */
public final class Tracing {
	private Tracing() {
	}

	public static void beginSection(String sectionName) { androidx.core.os.TraceCompat.beginSection(sectionName); }

	public static void endSection() { androidx.core.os.TraceCompat.endSection(); }
}

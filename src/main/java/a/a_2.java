package a;

/** Library name used by the project's code for kotlin.io.ByteStreamsKt; each member hands on to it. */
public final class a_2 {
	private a_2() {
	}

	public static long B(java.io.InputStream in, java.io.OutputStream out) { return kotlin.io.ByteStreamsKt.copyTo(in, out, 8192); }
}

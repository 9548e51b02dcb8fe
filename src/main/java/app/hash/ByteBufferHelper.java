package app.hash;

/** Library name used by the project's code for outline helpers (see util.ByteBufferHelper); each member hands on to it. */
public final class ByteBufferHelper {
	private ByteBufferHelper() {
	}

	public static int hashStep(int hash, int multiplier, Object field) { return util.ByteBufferHelper.combine(hash, multiplier, field); }
}

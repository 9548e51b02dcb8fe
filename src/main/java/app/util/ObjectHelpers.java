package app.util;

/** Library name used by the project's code for outline helpers (see util.ByteBufferHelper); each member hands on to it. */
public final class ObjectHelpers {
	private ObjectHelpers() {
	}

	public static int combineHash(int hash, int multiplier, Object field) { return util.ByteBufferHelper.combine(hash, multiplier, field); }

	public static String concat(StringBuilder sb, Object value, String end) { return util.ByteBufferHelper.appendAndBuild(sb, value, end); }
}

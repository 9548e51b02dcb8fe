package B;

/** R8 outline helpers (no library source) under the name this code uses; they hand on to util.ByteBufferHelper. */
public final class f {
	private f() {
	}

	public static int h(int hash, int multiplier, Object field) { return util.ByteBufferHelper.combine(hash, multiplier, field); }

	public static String o(StringBuilder sb, Object value, String end) { return util.ByteBufferHelper.appendAndBuild(sb, value, end); }

	/** Five of Media3's static-field initialisers (Util.intToStringMaxRadix). */
	public static void t(int a, int b, int c, int d, int e) { i0.t_2.E(a); i0.t_2.E(b); i0.t_2.E(c); i0.t_2.E(d); i0.t_2.E(e); }

	public static void u(Object value, String name) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }
}

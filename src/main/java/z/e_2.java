package z;

/** Library name used by the project's code for androidx.core.content.ContextCompat; each member hands on to it. */
public final class e_2 {
	private e_2() {
	}

	public static int b(android.content.Context context, int colorRes) { return androidx.core.content.ContextCompat.getColor(context, colorRes); }
}

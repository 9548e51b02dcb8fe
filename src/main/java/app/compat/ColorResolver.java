package app.compat;

/** Library name used by the project's code for androidx.core.content.ContextCompat; each member hands on to it. */
public final class ColorResolver {
	private ColorResolver() {
	}

	public static int getColor(android.content.Context context, int colorRes) { return androidx.core.content.ContextCompat.getColor(context, colorRes); }

	public static int resolve(android.content.Context context, int colorRes) { return androidx.core.content.ContextCompat.getColor(context, colorRes); }

	public static int resolveColor(android.content.Context context, int colorRes) { return androidx.core.content.ContextCompat.getColor(context, colorRes); }
}

package content;

/** Library name used by the project's code for androidx.core.content.ContextCompat; each member hands on to it. */
public final class ColorResolver {
	private ColorResolver() {
	}

	public static int getColor(android.content.Context context, int colorRes) { return androidx.core.content.ContextCompat.getColor(context, colorRes); }
}

package z;

/** Library name used by the project's code for androidx.core.content.ContextCompat; each member hands on to it. */
public final class c_2 {
	private c_2() {
	}

	public static android.graphics.drawable.Drawable b(android.content.Context context, int drawableRes) { return androidx.core.content.ContextCompat.getDrawable(context, drawableRes); }
}

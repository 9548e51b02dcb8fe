package app.images;

/** Library name used by the project's code for Glide (RequestManager.clear); each member hands on to it. */
public final class SetFactory {
	private SetFactory() {
	}

	public static void clear(android.widget.ImageView view) { com.bumptech.glide.Glide.with(view).clear(view); }
}

package decoding;

/** Library name used by the project's code for com.bumptech.glide.load.resource.gif.GifOptions; each member hands on to it. */
public final class AnimationOptions {
	private AnimationOptions() {
	}

	public static final com.bumptech.glide.load.Option<Boolean> DISABLE_ANIMATION = com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION;
}

package imaging;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's RequestOptions under the name the card code uses. defaults() and cardDefaults() are the
 * two no-argument options the card posters take (the same pair as the hero thumbnails:
 * centerCrop, then the RGB_565 format).
 */
public final class ImageRequestOptions extends RequestOptions {
	public ImageRequestOptions defaults() {
		centerCrop();
		return this;
	}

	public RequestOptions cardDefaults() { return format(DecodeFormat.PREFER_RGB_565); }
}

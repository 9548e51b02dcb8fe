/*
 * Glide ModelLoader that accepts every GlideUrl and serves it as an InputStream through a
 * FileFetcher built from the URL's string form.
 */
package app.sylerix;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public final class UrlModelLoaderFactory implements ModelLoader<GlideUrl, InputStream> {
    @Override
    public final ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl urlModel, int width, int height, Options options) {
        I2.i_2.e("model", urlModel);
        I2.i_2.e("options", options);
        String url = urlModel.toStringUrl();
        I2.i_2.d("toStringUrl(...)", url);
        FileFetcher fetcher = new FileFetcher(url);
        // The GlideUrl itself is the source key; width, height and options do not affect which
        // fetcher is built.
        return new ModelLoader.LoadData<>(urlModel, fetcher);
    }

    @Override
    public final boolean handles(GlideUrl urlModel) {
        I2.i_2.e("model", urlModel);
        // Returning true means this loader claims every GlideUrl request it is registered for.
        return true;
    }
}

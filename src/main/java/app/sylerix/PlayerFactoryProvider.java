/*
 * Glide model-loader factory from GlideUrl to InputStream. Each build call returns a new
 * UrlModelLoaderFactory and uses nothing from the multi-factory.
 */
package app.sylerix;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/** Factory that hands out the image model loader. */
public final class PlayerFactoryProvider implements ModelLoaderFactory<GlideUrl, InputStream> {

    @Override
    public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new UrlModelLoaderFactory();
    }

    /**
     * Nothing to release, since the factory holds no state.
     */
    @Override
    public final void teardown() {
    }
}

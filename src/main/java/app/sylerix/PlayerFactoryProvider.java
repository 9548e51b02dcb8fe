package app.sylerix;

import loaders.Loader;
import loaders.LoaderFactory;
import loaders.MultiLoaderFactory;

/** Factory that hands out the image model loader. */
public final class PlayerFactoryProvider implements LoaderFactory {

    @Override
    public final Loader build(MultiLoaderFactory multiFactory) {
        // Returns a new loader on every build. The multi-factory argument is not used.
        return new ImageModelLoader();
    }
}

/*
 * Glide listener for one image url of a MoreCollageView. When a load fails, it records the url in
 * hiddenIds, and if a load is current it posts a UiUpdateTask of kind 2 for that load to the root
 * view. Both callbacks return false, which leaves Glide's default handling in place.
 */
package app.settings;

import android.graphics.drawable.Drawable;

public final class ImageLoadListener implements com.bumptech.glide.request.RequestListener {
    public final MoreCollageView owner;
    public final String url;

    public ImageLoadListener(MoreCollageView outer, String uri) {
        this.owner = outer;
        this.url = uri;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        I2.i_2.e("target", target);
        MoreCollageView outer = this.owner;
        // The update is posted only when hiddenIds.add returns true for the url, so later failures
        // of the same url do not post again.
        if (outer.hiddenIds.add(this.url)) {
            MoreItem task = outer.currentLoad;
            if (task != null) {
                UiUpdateTask runnable = new UiUpdateTask(outer, 2, task);
                outer.root.post(runnable);
            }
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object loaded, Object provider, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource priority, boolean isFirstResource) {
        Drawable drawable = (Drawable)loaded;
        I2.i_2.e("model", provider);
        B.f.u(priority, "src");
        return false;
    }

}

package app.settings;

import android.graphics.drawable.Drawable;

/**
 * Load listener for images in the collage view.
 */
public final class ImageLoadListener implements N1.e_2 {
    public final MoreCollageView owner;
    public final String url;

    public ImageLoadListener(MoreCollageView outer, String uri) {
        this.owner = outer;
        this.url = uri;
    }

    @Override
    public void a(O1.e_2 target) {
        I2.i_2.e("target", target);
        MoreCollageView outer = this.owner;
        // add returns false for a URL that is already recorded, so each URL triggers at most one
        // posted update.
        if (outer.hiddenIds.add(this.url)) {
            MoreItem task = outer.currentLoad;
            if (task != null) {
                UiUpdateTask runnable = new UiUpdateTask(outer, 2, task);
                // Posting to root runs the update on the view's UI thread.
                outer.root.post(runnable);
            }
        }
    }

    @Override
    public void b(Object loaded, int priority, Object provider) {
        Drawable drawable = (Drawable)loaded;
        I2.i_2.e("model", provider);
        B.f.u(priority, "src");
        return;
    }

}

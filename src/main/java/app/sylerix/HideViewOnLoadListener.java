/*
 * Glide request listener that hides one view, the loading placeholder passed in by
 * ImageLoader.loadInto, once a request ends, whether it failed or delivered a resource.
 */
package app.sylerix;

import android.graphics.drawable.Drawable;
import android.view.View;

import common.ByteBufferHelper;

/** Glide 监听器：两个回调都把占位 View 隐藏。view 是要隐藏的占位 View。 */
public final class HideViewOnLoadListener implements com.bumptech.glide.request.RequestListener {
    public final View view;

    public HideViewOnLoadListener(View view) {
        this.view = view;
    }

    @Override
    public final boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        I2.i_2.e("target", target);
        // Returning false leaves the failure to Glide's normal handling; the only work done here
        // is hiding the placeholder.
        view.setVisibility(8);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        I2.i_2.e("model", model);
        ByteBufferHelper.checkDataSource(dataSource, "dataSource");
        // Success hides the placeholder the same way, and false lets Glide set the drawable on the
        // target itself.
        view.setVisibility(8);
        return false;
    }
}

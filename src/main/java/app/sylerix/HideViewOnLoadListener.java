package app.sylerix;

import android.graphics.drawable.Drawable;
import android.view.View;

import common.ByteBufferHelper;

/** Glide 监听器：两个回调都把占位 View 隐藏。view 是要隐藏的占位 View。 */
public final class HideViewOnLoadListener implements N1.e_2 {
    /**
     * Both callbacks hide the view, so the placeholder goes away whether or not the load produced
     * a resource.
     */
    public final View view;

    public HideViewOnLoadListener(View view) {
        this.view = view;
    }

    @Override
    public final void a(O1.e_2 target) {
        I2.i_2.e("target", target);
        view.setVisibility(8);
    }

    @Override
    public final void b(Object resource, int dataSource, Object model) {
        Drawable drawable = (Drawable) resource;
        I2.i_2.e("model", model);
        ByteBufferHelper.checkDataSource(dataSource, "dataSource");
        view.setVisibility(8);
    }
}

/*
 * Entry point for showing a customer service entry's image: loadImage tags the view with the URL,
 * shows the placeholder and hands an ImageLoadTask to a cached thread pool, and that task later
 * calls back into loadInto on the main thread. mainHandler and executor are shared by every task.
 */
package app.sylerix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.mingming.tv.leanback.R;

import app.sylerix.data.CustomerService;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 客服条目图片/二维码加载：worker 线程解析缓存，结果切回主线程交给 Glide 贴图。
 *  核心规则：防闪（标记对齐）+ 先占位再贴图。 */
public abstract class ImageLoader {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor =
            Executors.newCachedThreadPool(new NamedDaemonThreadFactory(0));

    /** 加载条目的图片/二维码。view 是要贴图的 ImageView，placeholder 是占位 View。 */
    public static void loadImage(ImageView view, View placeholder, CustomerService entry,
                          int qrIndex) {
        I2.i_2.e("entry", entry);
        Context context = view.getContext();
        String u = entry.imageUrl;
        // 1) 防闪标记：后续 loadImage 覆盖同 view 时旧结果自动作废。
        view.setTag(R.id.tag_cs_image_url, u);
        // 2) 占位优先：先显示占位，图加载完监听器再隐藏。
        placeholder.setVisibility(0);
        // The cache directory path is read here on the calling thread and handed to the worker
        // with the URL.
        String cacheDir = context.getCacheDir().getAbsolutePath();
        ImageLoader.executor.execute(new ImageLoadTask(u, cacheDir, view, placeholder, context, qrIndex));
    }

    public static void loadInto(ImageView view, View placeholder, com.bumptech.glide.RequestBuilder req) {
        // Each request gets optional fit-center scaling, no animation and a transition with
        // cross-fade disabled, so the image appears at once; the listener then hides the
        // placeholder on success or failure.
        com.bumptech.glide.RequestBuilder prepared = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) req.optionalFitCenter()).dontAnimate();
        com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions transition = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
        transition.transition(new DrawableCrossFadeFactory.Builder(11).setCrossFadeEnabled(false).build());
        prepared.transition(transition)
                .listener(new HideViewOnLoadListener(placeholder))
                .into(view);
    }
}

/*
 * Loads one ImageView's image in two stages, with mode picking the stage. Mode 0 runs on
 * ImageLoader.executor, looks up a cached local file for the URL and posts a mode 1 copy of itself
 * to the main handler. Mode 1 gives up if the view's tag no longer holds this URL, then builds a
 * Glide request from the cached file, a bundled raw QR image or the URL, and passes it to
 * ImageLoader.loadInto.
 */
package app.sylerix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mingming.tv.leanback.R;

import app.tv.task.ActionTask;
import uniffi.sylerix_ffi.SylerixFunctions;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** 图片加载的两步流水线：worker 线程做缓存解析，主线程做 Glide 加载与兜底逻辑。 */
public final class ImageLoadTask implements Runnable {

    /**
     * 0 for the worker stage, 1 for the main-thread stage; fixed by which constructor was used.
     */
    public final int mode;
    public final ImageView imageView;
    public final String url;
    /**
     * In mode 0 this is the cache directory; in mode 1 it holds the resolved cached file path, or
     * null when none was found.
     */
    public final String cacheDir;
    public final View placeholder;
    public final Context context;
    public final int qrIndex;

    /** mode 0：worker 阶段，负责缓存解析。 */
    public ImageLoadTask(String url, String cacheDir,
                  ImageView imageView, View placeholder,
                  Context context, int qrIndex) {
        this.mode = 0;
        this.url = url;
        this.cacheDir = cacheDir;
        this.imageView = imageView;
        this.placeholder = placeholder;
        this.context = context;
        this.qrIndex = qrIndex;
    }

    /** mode 1：主线程阶段，负责真正的 Glide 加载与兜底。 */
    public ImageLoadTask(ImageView imageView, String url, String cachedPath,
                  View placeholder, Context context, int qrIndex) {
        this.mode = 1;
        this.imageView = imageView;
        this.url = url;
        this.cacheDir = cachedPath;
        this.placeholder = placeholder;
        this.context = context;
        this.qrIndex = qrIndex;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            String resolved = null;
            // An empty URL skips the lookup, so mode 1 goes straight to the fallback with a null
            // path.
            if (url.length() > 0) {
                Object result;
                try {
                    I2.i_2.b(cacheDir);
                    result = SylerixFunctions.cachedResourcePath(cacheDir, url);
                } catch (Throwable t) {
                    result = com.bumptech.glide.c_2.g(t);
                }
                // A result that is a kotlin.Result.Failure leaves resolved null, so lookup errors
                // fall through to the fallback instead of stopping the load.
                if (!(result instanceof kotlin.Result.Failure)) {
                    resolved = (String) result;
                }
            }
            final String res = resolved;
            // Glide and the view are used on the main thread, so the second stage is posted there
            // with the path carried in the cacheDir slot.
            ImageLoader.mainHandler.post(new ImageLoadTask(imageView, url, res, placeholder, context, qrIndex));
            return;
        }

        Handler mainHandler = ImageLoader.mainHandler;
        // 防闪：确认这张图没被后续 loadImage 覆盖了。
        if (!I2.i_2.a(imageView.getTag(R.id.tag_cs_image_url), url)) return;

        com.bumptech.glide.RequestBuilder req;
        com.bumptech.glide.RequestManager rm;
        if (cacheDir != null) {
            rm = com.bumptech.glide.Glide.with(imageView);
            File file = new File(cacheDir);
            rm.getClass();
            req = rm.load(file);
            I2.i_2.d("load(...)", req);
        } else {
            // 确认本地图不存在，读内置 QR 或远程加载。
            int resId = context.getResources().getIdentifier(
                    "cs_qr_" + qrIndex, "raw", context.getPackageName());
            if (resId != 0) {
                rm = com.bumptech.glide.Glide.with(imageView);
                Integer resource = resId;
                rm.getClass();
                // RequestManager.load(Integer) themes the request and signs it with the app version
                // and night mode.
                req = rm.load(resource);
            } else {
                rm = com.bumptech.glide.Glide.with(imageView);
                req = rm.load(url);
            }
            I2.i_2.b(req);
            ImageLoader.loadInto(imageView, placeholder, req);
            // After the fallback load, a non-empty URL also queues an ActionTask with mode 2 on
            // the executor.
            if (url.length() > 0) {
                ImageLoader.executor.execute(new ActionTask(url, imageView, placeholder, 2));
            }
            return;
        }

        ImageLoader.loadInto(imageView, placeholder, req);
    }
}

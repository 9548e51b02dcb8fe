/*
 * Persists one favorite change off the main thread. run calls the core's setFavorite and turns any
 * Throwable into a kotlin.Result.Failure value. On failure it logs a warning and posts a kind-2
 * UiUpdateTask with the id, flag and index to the store's main handler; success does nothing
 * further.
 */
package app.livetv;

import android.util.Log;

import app.sylerix.Core;
import app.guide.UiUpdateTask;

/**
 * 后台线程写入收藏状态；失败时记录日志并投递回主线程处理。
 */
public final class FavoriteToggleTask implements Runnable {
    public final FavoritesStore owner;
    public final String id;
    public final boolean favorite;
    public final String title;
    public final String logo;
    /**
     * Position in favoriteOrder captured by setFavorite before the local change; it is -1 when the
     * id was not listed.
     */
    public final int index;

    public FavoriteToggleTask(FavoritesStore favoritesStore, String str, boolean z, String str2, String str3, int i) {
        this.owner = favoritesStore;
        this.id = str;
        this.favorite = z;
        this.title = str2;
        this.logo = str3;
        this.index = i;
    }

    @Override
    public final void run() {
        String id = this.id;
        boolean favorite = this.favorite;
        String title = this.title;
        String logo = this.logo;
        Object result;
        try {
            Core.instance.getCore().setFavorite(id, title, logo, favorite);
            result = v2.l_2.a;
        } catch (Throwable e) {
            result = com.bumptech.glide.c_2.g(e);
        }
        if (result instanceof kotlin.Result.Failure) {
            Throwable e = v2.f.a(result);
            Log.w("SyleRix", "setFavorite(" + id + ", " + favorite + ") failed: " + (e != null ? e.getMessage() : null));
            FavoritesStore store = this.owner;
            store.main.post(new UiUpdateTask(store, id, favorite, this.index, 2));
        }
    }
}

/*
 * Holds favorites in memory and notifies listeners. setFavorite updates the local set and order at
 * once, shows a toast, then persists on its own thread, so the screen changes before the write
 * finishes. updateFavorite is the shared step that keeps the set and the order list in line. load
 * starts a background load unless one is already loaded, in progress or blocked by dirty.
 */
package app.livetv;

import android.os.Handler;
import android.widget.Toast;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.settings.DelayedActionRunnable;

/**
 * 收藏状态：收藏 ID 集合与其顺序列表；每次变更后通知 [listeners]。
 */
public final class FavoritesStore {
    public final PlayerActivity activity;
    public boolean loaded;
    public boolean loading;
    public final Handler main;
    public final LinkedHashSet favoriteIds;
    public final ArrayList favoriteOrder;
    public final ArrayList listeners;
    public volatile boolean dirty;

    public FavoritesStore(PlayerActivity playerActivity, Handler main) {
        I2.i_2.e("main", main);
        this.activity = playerActivity;
        this.main = main;
        this.favoriteIds = new LinkedHashSet<>();
        this.favoriteOrder = new ArrayList<>();
        this.listeners = new ArrayList<>();
    }

    public final void setFavorite(String str, String str2, String str3, boolean z) {
        I2.i_2.e("id", str);
        I2.i_2.e("title", str2);
        I2.i_2.e("logo", str3);
        // A request that matches the current state returns before any toast or thread.
        if (this.favoriteIds.contains(str) == z) {
            return;
        }
        // The index is taken before the change: a removal records the old position, and an add
        // records -1.
        int indexOf = this.favoriteOrder.indexOf(str);
        updateFavorite(indexOf, str, z);
        Toast.makeText(this.activity, z ? R.string.iptv_favorite_added : R.string.iptv_favorite_removed, 0).show();
        new Thread(new FavoriteToggleTask(this, str, z, str2, str3, indexOf), "yg-fav-toggle").start();
    }

    public final void updateFavorite(int i, String str, boolean z) {
        Set triggers = this.favoriteIds;
        ArrayList ordered = this.favoriteOrder;
        // Listeners run after either branch, even when add finds the id already present or remove
        // finds nothing.
        if (z) {
            if (triggers.add(str)) {
                // Example: with order [a, c], adding b with index 1 gives [a, b, c]; an index of
                // -1 or above size appends.
                if (i >= 0 && i <= ordered.size()) {
                    ordered.add(i, str);
                } else {
                    ordered.add(str);
                }
            }
        } else {
            triggers.remove(str);
            ordered.remove(str);
        }
        // 遍历快照，监听者回调中可安全增删
        for (Object listener : w2.g_2.o0(this.listeners)) {
            ((H2.a_2) listener).g();
        }
    }

    public final void load() {
        // dirty also blocks loading. loading is set before the thread starts, so a second call in
        // the meantime returns early.
        if (this.loaded || this.loading) {
            return;
        }
        if (this.dirty) {
            return;
        }
        loading = true;
        new Thread(new DelayedActionRunnable(this, 2), "yg-fav-load").start();
    }

}

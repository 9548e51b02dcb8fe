/*
 * A Runnable with two jobs, chosen by type. Type 0 asks the core whether the activity's current
 * content id is a favorite, logs the answer and hands it to the UI thread as a
 * FavoriteStateUpdater, which redraws the button. Any other type shows the favorite-toggle-failed
 * toast. FavoriteSetTask posts that type to the UI thread after a failed write.
 */
package app.channel;

import android.util.Log;
import android.widget.Toast;

import com.mingming.tv.leanback.R;

import app.sylerix.Core;

public final class FavoriteLoader implements Runnable {
    public final int type;
    public final InfoPanelController owner;

    public FavoriteLoader(final InfoPanelController owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final InfoPanelController owner = this.owner;
                Object result;
                try {
                    result = Core.instance.getCore().isFavorite(owner.activity.contentId);
                } catch (Throwable e) {
                    result = com.bumptech.glide.c_2.g(e);
                }
                final String contentId = owner.activity.contentId;
                final boolean failed = result instanceof kotlin.Result.Failure;
                final Object isFavorite = failed ? null : result;
                final Throwable error = v2.f.a(result);
                Log.i("SyleRixPlayer", "fav-load cid=" + contentId + " isFav=" + isFavorite + " err=" + error);
                // A failed lookup counts as not favorite, so the button falls back to the outline
                // heart. Any other result is cast to Boolean.
                final boolean favorite = (Boolean) (failed ? Boolean.FALSE : result);
                owner.activity.runOnUiThread(new FavoriteStateUpdater(owner, favorite, 0));
                return;
            }
            default: {
                Toast.makeText(this.owner.activity, R.string.favorite_toggle_failed, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}

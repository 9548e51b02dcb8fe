/*
 * Runs off the UI thread and writes one item's favorite state through the core, with an empty
 * string as the third argument. Any Throwable from that call becomes a failure value instead of
 * escaping. On failure, a kind 1 UiPostTask is posted to the activity's UI thread to put the panel
 * back and warn the user.
 */
package app.channel;

import app.sylerix.Core;

// 后台设置收藏状态；失败时回到 UI 线程回滚状态并提示
public final class BackgroundUpdateTask implements Runnable {
    public final PlayerSettingsPanel player;
    public final String contentId;
    public final String source;
    /**
     * The requested favorite value; if the write fails, the UI task sets the panel to its
     * opposite.
     */
    public final boolean flag;

    public BackgroundUpdateTask(PlayerSettingsPanel player, String contentId, String source, boolean flag) {
        this.player = player;
        this.contentId = contentId;
        this.source = source;
        this.flag = flag;
    }

    @Override
    public final void run() {
        String contentId = this.contentId;
        String source = this.source;
        boolean flag = this.flag;
        Object result;
        try {
            Core.instance.getCore().setFavorite(contentId, source, "", flag);
            result = v2.l_2.a;
        } catch (Throwable th) {
            result = com.bumptech.glide.c_2.g(th);
        }
        // Only a failure goes back to the UI thread; success posts nothing.
        if (result instanceof kotlin.Result.Failure) {
            PlayerSettingsPanel panel = this.player;
            panel.activity.runOnUiThread(new UiPostTask(1, panel, contentId, flag));
        }
    }
}

/*
 * Runs off the UI thread to save a favorite change through the core. If that call throws, it posts
 * a UiUpdateTask of kind 0 to the panel's debounceHandler, which reverts the toggle and shows a
 * failure toast unless the panel is released.
 */
package app.guide;

import app.sylerix.Core;

public final class FavoriteToggleTask implements Runnable {
    private final IptvPanelView owner;
    private final String pageCode;
    private final PanelChannel item;
    private final boolean enabled;
    private final int position;

    public FavoriteToggleTask(IptvPanelView iptvPanelView, String str, PanelChannel panelChannel, boolean z, int i) {
        this.owner = iptvPanelView;
        this.pageCode = str;
        this.item = panelChannel;
        this.enabled = z;
        this.position = i;
    }

    @Override
    public final void run() {
        String str = this.pageCode;
        PanelChannel panelChannel = this.item;
        boolean z = this.enabled;
        Object result;
        try {
            // Only the channel's title and logo are sent, together with pageCode and the new
            // state.
            Core.instance.getCore().setFavorite(str, panelChannel.title, panelChannel.logo, z);
            result = v2.l_2.a;
        } catch (Throwable th) {
            // Any Throwable becomes a failure result instead of propagating out of run.
            result = com.bumptech.glide.c_2.g(th);
        }
        // On failure, revert the toggle on the UI thread
        if (result instanceof kotlin.Result.Failure) {
            IptvPanelView iptvPanelView = this.owner;
            // position is passed through so the revert targets the same row.
            iptvPanelView.debounceHandler.post(new UiUpdateTask(iptvPanelView, str, z, this.position, 0));
        }
    }
}

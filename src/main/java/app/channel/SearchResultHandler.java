/*
 * Callbacks for the search overlay, chosen by kind, each taking one argument. Kind 0 searches
 * channels on the host activity for a query string and returns a list; when the search fails it
 * returns w2.o_2.i instead. Kind 1 hides the overlay, zaps to the chosen channel with source
 * "voice" and shows the pure menu layer. Other kinds hide the overlay and start VOD playback for a
 * media card.
 */
package app.channel;

import dev.melsavia.tv.PlayerActivity;

import app.sylerix.MigrationHelper;

import app.sylerix.data.MediaItem;

import app.player.ui.PlayerOverlayController;

import java.util.List;

import uniffi.sylerix_player.ChannelVs;

import I2.i_2;

// 搜索面板回调：
//   kind 0：按关键词搜索频道，失败时返回空列表
//   kind 1：隐藏面板并切换到选中的频道
//   kind 2：隐藏面板并打开选中的点播条目
public final class SearchResultHandler implements H2.l_2 {
    /**
     * 0 takes a query string, 1 takes a channel, and any other value takes a media card. The
     * argument is cast to that branch's type, so a wrong type fails with ClassCastException.
     */
    public final int kind;
    public final PlayerOverlayController controller;

    public SearchResultHandler(PlayerOverlayController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object b(Object argument) {
        switch (this.kind) {
            case 0:
                PlayerOverlayController controller = this.controller;
                String query = (String) argument;
                i_2.e("q", query);
                Object result;
                // Errors thrown by the search are caught here and turned into a failure value
                // rather than leaving the callback.
                try {
                    result = ((PlayerActivity) controller.host).searchChannels(query);
                } catch (Throwable th) {
                    result = com.bumptech.glide.c_2.g(th);
                }
                // A failure value or a null result both lead to the fallback list; for example, a
                // search that throws returns that list, not the error.
                List list = (List) (result instanceof kotlin.Result.Failure ? null : result);
                return list == null ? w2.o_2.i : list;
            case 1:
                ChannelVs channel = (ChannelVs) argument;
                i_2.e("ch", channel);
                PlayerOverlayController controller2 = this.controller;
                controller2.hideOverlay();
                // The host is cast to PlayerActivity and, below, the primary controller to
                // PlayerUiController, so this overlay must be used on the player screen.
                String contentId = channel.getContentId();
                String title = channel.getTitle();
                String logo = channel.getLogo();
                ((PlayerActivity) controller2.host).zapLive(contentId, title, logo, "voice");
                ((PlayerUiController) controller2.primary).menuController.showPureLayer();
                return v2.l_2.a;
            default:
                MediaItem card = (MediaItem) argument;
                i_2.e("card", card);
                PlayerOverlayController controller3 = this.controller;
                controller3.hideOverlay();
                PlayerActivity channel2 = (PlayerActivity) controller3.host;
                // An empty imageUrl falls back to posterUrl. For example, imageUrl "" passes the
                // poster, while any non-empty imageUrl is passed as is.
                String str = card.imageUrl;
                MigrationHelper.startPlaybackWithUrl(
                        channel2, "VOD", card.id, "", card.title, str.length() == 0 ? card.posterUrl : str);
                return v2.l_2.a;
        }
    }
}

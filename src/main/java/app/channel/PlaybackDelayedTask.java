/*
 * Runnables the zap controller posts to run later, chosen by kind. Kind 0 hides the channel
 * overlay if there is one, and kind 1 asks the activity to skip its pixel copy. Any other kind
 * commits the channel picked while zapping: it takes and clears currentIndex, cancels the pending
 * badge-hide task and hides the overlay. It then logs and flushes a commit telemetry event, starts
 * live playback of the channel at that index and shows the pure menu layer.
 */
package app.channel;

import app.guide.ChannelPanel;

import app.guide.PanelChannel;

import dev.melsavia.tv.PlayerActivity;

import app.telemetry.Telemetry;

import uniffi.sylerix_ffi.SylerixFunctions;

import java.util.List;

// 换台控制的延时任务：
//   kind 0：隐藏频道面板
//   kind 1：跳过画面截取
//   kind 2：提交当前选中的频道并切换
public final class PlaybackDelayedTask implements Runnable {
    public final int kind;
    public final ZapController controller;

    public PlaybackDelayedTask(ZapController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ChannelPanel overlay = this.controller.overlay;
                if (overlay != null) {
                    overlay.hide();
                    return;
                }
                return;
            case 1:
                this.controller.activity.skipPixelCopy();
                return;
            default:
                ZapController controller = this.controller;
                int index = controller.currentIndex;
                // Cleared to -1 before the switch, so a later commit sees no pending pick; the
                // saved local index is used below.
                controller.currentIndex = -1;
                // The badge-hide task is removed because the overlay is hidden directly here.
                controller.activity.mainHandler.removeCallbacks(controller.hideBadgeTask);
                ChannelPanel overlay2 = controller.overlay;
                if (overlay2 != null) {
                    overlay2.hide();
                }
                Telemetry telemetry = Telemetry.INSTANCE;
                List entries = PlayerActivity.registryEntries;
                long commitMs = SylerixFunctions.zapCommitMs();
                synchronized (telemetry) {}
                // The event records the debounce delay from zapCommitMs, and steps is always
                // written as 0.
                telemetry.event("commit", "dial-shown", "debounce_ms=" + commitMs + " steps=0");
                // Flushed before the channel switch below begins.
                telemetry.flush();
                // Looks up the channel at the saved index; when the result is null the commit ends
                // without switching or touching the menu.
                PanelChannel item = (PanelChannel) w2.g_2.e0(index, (List) controller.channelList);
                if (item != null) {
                    String contentId = item.contentId;
                    String title = item.title;
                    String logo = item.logo;
                    PlayerActivity context = controller.activity;
                    // The source tag "step" sets this commit apart from the "voice" tag used by
                    // the search callback.
                    context.zapLive(contentId, title, logo, "step");
                    PlayerUiController shell = controller.shell;
                    shell.menuController.showPureLayer();
                }
                return;
        }
    }
}

/*
 * One Runnable type serves three ChannelZapper timers, picked by kind: hide the overlay, call
 * skipPixelCopy on the activity, or commit the highlighted channel.
 */
package app.livetv;

import app.collections.ListUtils2;
import app.guide.PanelChannel;
import app.telemetry.Telemetry;

import dev.melsavia.tv.PlayerActivity;

import java.util.List;

import uniffi.sylerix_ffi.SylerixFunctions;

public final class ZapRunnable implements Runnable {
    public final int kind;
    public final ChannelZapper zapper;

    public ZapRunnable(ChannelZapper channelZapper, int i) {
        this.kind = i;
        this.zapper = channelZapper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long zapCommitMs;
        int i = this.kind;
        ChannelZapper channelZapper = this.zapper;
        switch (i) {
            case 0:
                channelZapper.zapView.hide();
                break;
            case 1:
                channelZapper.activity.skipPixelCopy();
                break;
            default:
                // The commit saves the highlight and clears currentIndex before scheduleHide, so a
                // step arriving later passes no starting content id.
                int i2 = channelZapper.currentIndex;
                channelZapper.currentIndex = -1;
                channelZapper.scheduleHide();
                Telemetry telemetry = Telemetry.INSTANCE;
                List list = PlayerActivity.registryEntries;
                zapCommitMs = SylerixFunctions.zapCommitMs();
                synchronized (telemetry) {
                }
                // Records the commit with the debounce delay read from zapCommitMs and flushes
                // telemetry before the switch.
                telemetry.event("commit", "dial-shown", "debounce_ms=" + zapCommitMs + " steps=0");
                telemetry.flush();
                PanelChannel panelChannel = (PanelChannel) ListUtils2.itemAt(i2, (List) channelZapper.channelList);
                // The switch happens only when the saved index still names an entry in
                // channelList; "step" is passed as the zap's source.
                if (panelChannel != null) {
                    channelZapper.activity.zapLive(panelChannel.contentId, panelChannel.title, panelChannel.logo, "step");
                    break;
                }
                break;
        }
    }
}

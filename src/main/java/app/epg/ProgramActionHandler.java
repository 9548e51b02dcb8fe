package app.epg;

import android.util.Log;
import android.view.View;

import app.channel.DvrThreadStarter;
import app.channel.PlayerUiController;
import app.errors.PlayerBridge;
import app.guide.IptvPanelView;
import app.guide.PanelChannel;

import dev.melsavia.tv.PlayerActivity;

import java.util.List;

/**
 * The classic IPTV panel's catch-up callback (PlayerBridge's catchupCallback, the panel's
 * programActionHandler): a past program picked in the EPG is played as a DVR range of its
 * channel, the way the yogurt panel plays one (EpgKeyListener2 mode 1).
 */
public final class ProgramActionHandler {
    public final PlayerBridge bridge;
    public final int kind;
    public final List<PanelChannel> channels;

    public ProgramActionHandler(PlayerBridge bridge, int kind, List<PanelChannel> channels) {
        this.bridge = bridge;
        this.kind = kind;
        this.channels = channels;
    }

    public final void playRange(String channelId, long startMs, long endMs) {
        PlayerActivity activity = (PlayerActivity) bridge.owner;
        PanelChannel channel = null;
        for (PanelChannel candidate : channels) {
            if (candidate.contentId.equals(channelId)) {
                channel = candidate;
                break;
            }
        }
        View panel = (IptvPanelView) bridge.extra;
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        activity.setChannel(channelId, channel != null ? channel.title : activity.contentTitle,
                channel != null ? channel.logo : "");
        activity.resetFlags();
        Log.i("SyleRixPlayer", "DVR play program ch=" + channelId + " win=" + startMs + ".." + endMs);
        activity.postPending(new DvrThreadStarter(bridge, channelId, startMs, endMs, 0));
        ((PlayerUiController) bridge.state).menuController.showPureLayer();
    }
}

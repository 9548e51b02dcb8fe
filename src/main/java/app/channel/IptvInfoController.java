/*
 * Holds the views and state of the live-channel banner: channel name and number, current and next
 * program, time, status, clock and EPG panel. autoHide starts true. hideTask is a
 * DispatchRunnable2 built from this controller and 21. The shell argument is checked but not
 * stored.
 */
package app.channel;

import android.view.View;
import android.widget.TextView;

import dev.melsavia.tv.PlayerActivity;

import app.player.DispatchRunnable2;

public final class IptvInfoController {
    public final PlayerActivity activity;
    public final DispatchRunnable2 hideTask;
    public View iptvInfoOverlay;
    public TextView channelName;
    public TextView programTitle;
    public TextView programTime;
    public TextView statusText;
    public View epgPanel;
    public TextView nextProgramText;
    public boolean autoHide;
    public String channelId;
    public TextView clock;
    public TextView channelNumber;
    /** Set when a channel opens; the banner shows on the first PLAYING render after it. */
    public boolean pendingShow;

    public IptvInfoController(PlayerActivity activity, PlayerUiController shell) {
        I2.i_2.e("shell", shell);
        this.activity = activity;
        this.autoHide = true;
        this.hideTask = new DispatchRunnable2(this, 21);
    }

    /**
     * Returns the bound overlay, or ends in a throw if it was never assigned.
     */
    public final View getIptvInfoOverlay() {
        View view = this.iptvInfoOverlay;
        if (view != null) {
            return view;
        }
        I2.i_2.i("iptvInfoOverlay");
        throw null;
    }
}

/*
 * Drives channel stepping and digit entry during live playback. zapStep asks the activity for the
 * next channel, stores the returned list, shows it on a ZapOverlay and queues ZapRunnable tasks on
 * the activity's main handler: one runs 150 ms after a shown step, and one commits the highlighted
 * channel once the debounce delay ends. The hide task is armed later through scheduleHide.
 * currentIndex and channelList are the shared state those tasks read, and dismiss cancels all
 * three tasks and clears the index. Digit keys bypass the overlay and go to the dial controller.
 */
package app.livetv;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.sylerix.ZapStyles;
import app.channel.ChannelOverlay;
import app.checks.Checks;
import app.collections.Collections2;
import app.collections.Defaults;
import app.collections.ListUtils2;
import kotlin.Result.Failure;
import app.core.Outcome;
import app.guide.DialController;
import app.guide.PanelChannel;
import app.host.ItemHost;
import app.player.PlayerHolder;
import app.telemetry.Telemetry;

import dev.melsavia.tv.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_player.ChannelVs;
import uniffi.sylerix_player.ChannelsState;
import uniffi.sylerix_player.ZapStepVs;

public final class ChannelZapper {
    public final Context context;
    /**
     * Elapsed-realtime time of the last step that reached the overlay; steps within 120 ms of it
     * are dropped.
     */
    public long lastZapTime;
    public final PlayerHolder channelLoader;
    public final ItemHost channelsSource;
    /**
     * Typed as Object but read back as a List of PanelChannel; starts as Defaults.EMPTY and is
     * replaced by each step that returns channels.
     */
    public Object channelList;
    /**
     * Position in channelList of the highlighted channel, or -1 when no step is in progress; it
     * sets where the next step starts and which channel the commit plays.
     */
    public int currentIndex;
    public final ChannelOverlay channelRepo;
    public final PlayerActivity activity;
    public final EpgActionCall overlayHost;
    public boolean zapPending;
    public ZapOverlay zapView;
    /**
     * Kind 0 hides the overlay, kind 1 calls skipPixelCopy on the activity, and kind 2 commits the
     * highlighted channel.
     */
    public final ZapRunnable hideOverlayTask = new ZapRunnable(this, 0);
    public final ZapRunnable zapTask = new ZapRunnable(this, 1);
    public final ZapRunnable zapDelayTask = new ZapRunnable(this, 2);

    public ChannelZapper(PlayerActivity activity, Context context, EpgActionCall overlayHost, EpgValueConsumer listener, ItemHost channelsSource) {
        Checks.checkParam("yg", context);
        this.activity = activity;
        this.overlayHost = overlayHost;
        this.channelsSource = channelsSource;
        this.context = context;
        this.channelRepo = new ChannelOverlay(context, listener);
        // The stored zap style picks the overlay: "direct" uses the channel source itself, and any
        // other value uses the ChannelOverlay built just above.
        this.zapView = ZapStyles.loadStyle(context).equals("direct") ? channelsSource : channelRepo;
        this.channelLoader = new PlayerHolder(activity, context);
        this.channelList = Defaults.EMPTY;
        this.currentIndex = -1;
    }

    /**
     * All three tasks are removed before hiding, so no queued commit can switch channels after the
     * overlay is gone; the reset index means the next step passes no starting content id.
     */
    public final void dismiss(boolean z) {
        PlayerActivity playerActivity = this.activity;
        Handler handler = playerActivity.mainHandler;
        playerActivity.cancelPending();
        handler.removeCallbacks(this.zapTask);
        handler.removeCallbacks(this.zapDelayTask);
        handler.removeCallbacks(this.hideOverlayTask);
        this.currentIndex = -1;
        this.zapView.hide();
        if (z) {
            Telemetry telemetry = Telemetry.INSTANCE;
            synchronized (telemetry) {
            }
        }
    }

    /**
     * Closes the step overlay if it is up, then feeds the digit to the dial. While the dial is
     * hidden, its list is first refreshed from zapOrder; a failing call is logged and keeps the
     * old list, but the digit is still appended. With no dial controller the digit is dropped.
     */
    public final void requestZapOrder(char c) {
        if (this.zapView.isVisible()) {
            dismiss(false);
        }
        PlayerHolder playerHolder = this.channelLoader;
        DialController dialController = (DialController) playerHolder.dial;
        if (dialController != null) {
            if (!dialController.state.isVisible) {
                Object result;
                try {
                    result = ((PlayerActivity) playerHolder.host).zapOrder();
                } catch (Throwable e) {
                    result = com.bumptech.glide.c_2.g(e);
                }
                Throwable error = Outcome.exceptionOf(result);
                if (error != null) {
                    Log.e("SyleRix", "zapOrder failed", error);
                }
                // A Failure result becomes null here, so only a successful list replaces the
                // dial's channels.
                Iterable iterable = (List) (result instanceof Failure ? null : result);
                if (iterable != null) {
                    ArrayList list = new ArrayList(Collections2.sizeHint(iterable));
                    for (ChannelVs channelVs : (Iterable<ChannelVs>) iterable) {
                        list.add(new PanelChannel(channelVs.getContentId(), channelVs.getTitle(), channelVs.getNumber(), channelVs.getLogo(), channelVs.getGroup(), channelVs.getDvrScheme(), channelVs.getDvrRangeTemplate()));
                    }
                    dialController.channels = list;
                }
            }
            dialController.appendDigit(c);
        }
    }

    public final void zapStep(int i) {
        PlayerActivity playerActivity = this.activity;
        if (playerActivity.controller == null) {
            return;
        }
        int i2 = this.currentIndex;
        String str = null;
        // The step starts from the highlighted entry while a step is in progress; otherwise no
        // content id is passed.
        if (i2 >= 0) {
            PanelChannel panelChannel = (PanelChannel) ListUtils2.itemAt(i2, (List) this.channelList);
            if (panelChannel != null) {
                str = panelChannel.contentId;
            }
        }
        ZapStepVs zapStepVs;
        try {
            zapStepVs = playerActivity.zapStep(i, str);
        } catch (Exception e) {
            Log.e("SyleRixPlayer", "zapStep failed dir=" + i + " from=" + str, e);
            return;
        }
        if (zapStepVs == null) {
            return;
        }
        // Channels not ready: the hide task is cancelled, zapPending is set and the overlay is
        // refreshed, while currentIndex and channelList stay as they were.
        if (zapStepVs.getState() != ChannelsState.READY) {
            Telemetry telemetry = Telemetry.INSTANCE;
            synchronized (telemetry) {
            }
            this.overlayHost.g();
            playerActivity.mainHandler.removeCallbacks(this.hideOverlayTask);
            this.zapPending = true;
            this.zapView.refresh();
            Log.w("SyleRixPlayer", "zapStep: channels " + zapStepVs.getState() + " → 转盘显示加载中，Rust 补齐后自动换台");
            return;
        }
        if (zapStepVs.getChannels().isEmpty()) {
            Log.w("SyleRixPlayer", "zapStep: channels READY but empty (租户无直播表?) → 转盘不显示");
            return;
        }
        Iterable channels = zapStepVs.getChannels();
        ArrayList list = new ArrayList(Collections2.sizeHint(channels));
        for (ChannelVs channelVs : (Iterable<ChannelVs>) channels) {
            list.add(new PanelChannel(channelVs.getContentId(), channelVs.getTitle(), channelVs.getNumber(), channelVs.getLogo(), channelVs.getGroup(), channelVs.getDvrScheme(), channelVs.getDvrRangeTemplate()));
        }
        // The list is stored before the throttle check, so a throttled step still updates
        // channelList while currentIndex keeps its old value.
        this.channelList = list;
        long now = SystemClock.elapsedRealtime();
        // With lastZapTime 5000 and now 5080 the gap is 80, under 120, so the overlay and timers
        // stay untouched.
        if (now - this.lastZapTime < 120L) {
            return;
        }
        this.lastZapTime = now;
        Telemetry.INSTANCE.beginStep();
        int index = this.currentIndex = zapStepVs.getIndex_pVg5ArA();
        this.overlayHost.g();
        playerActivity.mainHandler.removeCallbacks(this.hideOverlayTask);
        this.zapView.showChannels((List) this.channelList, index, playerActivity.contentId);
        Telemetry.markShown();
        // Removing before posting restarts the commit countdown on each shown step, so a run of
        // quick steps commits once, zapCommitMs after the last of them.
        playerActivity.mainHandler.removeCallbacks(this.zapDelayTask);
        Handler handler = playerActivity.mainHandler;
        handler.postDelayed(this.zapDelayTask, SylerixFunctions.zapCommitMs());
        playerActivity.mainHandler.removeCallbacks(this.zapTask);
        playerActivity.mainHandler.postDelayed(this.zapTask, 150L);
    }

    /**
     * Any queued hide is cancelled first, so only the latest call's timer runs; an overlay that is
     * not ready is reset at once instead of waiting 1100 ms.
     */
    public final void scheduleHide() {
        Handler handler = this.activity.mainHandler;
        ZapRunnable zapRunnable = this.hideOverlayTask;
        handler.removeCallbacks(zapRunnable);
        if (this.zapView.isReady()) {
            handler.postDelayed(zapRunnable, 1100L);
        } else {
            this.zapView.reset();
        }
    }
}

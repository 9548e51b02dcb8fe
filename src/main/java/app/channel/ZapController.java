/*
 * Steps through live channels. zapStep asks the activity for the next channel from the current
 * one, caches the returned list as PanelChannel objects, and shows it in the panel made by
 * showOverlay, or shows a loading message while channels are not ready. Three PlaybackDelayedTask
 * instances run on the activity's main handler. The two that zapStep posts are removed first, so
 * repeated steps keep only one pending copy of each.
 */
package app.channel;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import app.sylerix.ViewEventHandler;
import app.sylerix.ZapStyles;
import app.guide.ChannelPanel;
import app.guide.DialPanel;
import app.guide.PanelChannel;
import app.player.ui.PlayerOverlayController;
import app.telemetry.Telemetry;

import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_player.ChannelVs;
import uniffi.sylerix_player.ChannelsState;
import uniffi.sylerix_player.ZapStepVs;

import java.util.ArrayList;
import java.util.List;

public final class ZapController {

	public final PlayerActivity activity;
	public final PlayerUiController shell;
	public Object channelList = w2.o_2.i;
	public boolean dialLoading;
	/**
	 * Index of the shown channel in channelList, -1 until the first displayed step. It supplies
	 * the from id for the next step.
	 */
	public int currentIndex = -1;
	/**
	 * elapsedRealtime of the last displayed step, used for the 120 ms debounce.
	 */
	public long lastZapTime;
	public ChannelPanel overlay;
	public final PlaybackDelayedTask hideBadgeTask;
	public final PlaybackDelayedTask zapRetryTask;
	public final PlaybackDelayedTask autoHideTask;

	public ZapController(final PlayerActivity activity, final PlayerUiController shell) {
		super();
		this.activity = activity;
		this.shell = shell;
		this.hideBadgeTask = new PlaybackDelayedTask(this, 0);
		this.zapRetryTask = new PlaybackDelayedTask(this, 1);
		this.autoHideTask = new PlaybackDelayedTask(this, 2);
	}

	public final void showOverlay() {
		// Any previous panel is released before a new one is made, so a second call after the
		// style setting changes swaps the panel type.
		final ChannelPanel previous = this.overlay;
		if (previous != null) {
			previous.release();
		}
		final ViewEventHandler listener = new ViewEventHandler(this, 6);
		Object panel;
		// Style direct uses the badge overlay with PlayerOverlayController, and any other style
		// uses the dial overlay with DialPanel. Both report events through ViewEventHandler kind
		// 6.
		if (ZapStyles.loadStyle(this.activity).equals("direct")) {
			final View badgeView = this.activity.findViewById(R.id.zapBadgeOverlay);
			panel = new PlayerOverlayController(badgeView, listener);
		} else {
			final View dialView = this.activity.findViewById(R.id.iptvDialOverlay);
			panel = new DialPanel(dialView, listener);
		}
		this.overlay = (ChannelPanel) panel;
	}

	public final void zapStep(final int direction) {

		String fromId = null;
		if (this.currentIndex >= 0) {
			final PanelChannel current = (PanelChannel) w2.g_2.e0(this.currentIndex, (List) this.channelList);
			if (current != null) {
				fromId = current.contentId;
			}
		}
		// Without a controller nothing happens. If activity.zapStep fails, the failure is logged
		// with the direction and from id and the step is dropped.
		if (this.activity.controller == null) {
			return;
		}
		final ZapStepVs zapStepVs;
		try {
			zapStepVs = this.activity.zapStep(direction, fromId);
		} catch (final Exception e) {
			Log.e("SyleRixPlayer", "zapStep failed dir=" + direction + " from=" + fromId, e);
			return;
		}
		if (zapStepVs == null) {
			return;
		}
		// When channels are not READY, the panel shows loading and dialLoading is set. The cached
		// list, index and debounce time stay unchanged.
		if (zapStepVs.getState() != ChannelsState.READY) {
			// Only takes the telemetry lock; nothing runs under it.
			synchronized (Telemetry.INSTANCE) {
			}
			this.shell.errorController.hideError();
			this.activity.mainHandler.removeCallbacks(this.hideBadgeTask);
			this.dialLoading = true;
			final ChannelPanel ch = this.overlay;
			if ((ch != null)) {
				String string = this.activity.getString(R.string.player_channels_loading);
				ch.showMessage(string);
			}
			Log.w("SyleRixPlayer", "zapStep: channels " + zapStepVs.getState() + " → 转盘显示加载中，Rust 补齐后自动换台");
			return;
		}
		// An empty READY list is only logged, and the steps below still run with no channels.
		if (zapStepVs.getChannels().isEmpty()) {
			Log.w("SyleRixPlayer", "zapStep: channels READY but empty (租户无直播表?) → 转盘不显示");
		}
		final Iterable<ChannelVs> channels = zapStepVs.getChannels();
		final ArrayList<PanelChannel> mapped = new ArrayList<>(w2.i_2.X(channels));
		for (final ChannelVs item : channels) {
			mapped.add(
					new PanelChannel(item.getContentId(), item.getTitle(), item.getNumber(), item.getLogo(), item.getGroup(), item.getDvrScheme(), item.getDvrRangeTemplate()));
		}
		// The list is stored before the debounce check, so a step arriving within 120 ms still
		// refreshes the cache. Its index and panel update are dropped, even though
		// activity.zapStep was already called for it. For example, with steps at 1000 ms and 1080
		// ms, the second comes 80 ms later and is not shown.
		this.channelList = mapped;
		final long now = SystemClock.elapsedRealtime();
		if ((now - this.lastZapTime < 120L)) {
			return;
		}
		this.lastZapTime = now;
		// Telemetry.beginStep and markShown bracket the panel update for this step.
		Telemetry.INSTANCE.beginStep();
		final int index = this.currentIndex = zapStepVs.getIndex_pVg5ArA();
		this.shell.errorController.hideError();
		this.activity.mainHandler.removeCallbacks(this.hideBadgeTask);
		final ChannelPanel p = this.overlay;
		if ((p != null)) {
			p.showChannels(index, (List) this.channelList);
		}
		Telemetry.markShown();
		// The auto-hide task restarts at zapCommitMs from now and the retry task at 150 ms, each
		// replacing any pending copy, so rapid steps keep pushing both back.
		this.activity.mainHandler.removeCallbacks(this.autoHideTask);
		final Handler handler = this.activity.mainHandler;
		handler.postDelayed(this.autoHideTask, SylerixFunctions.zapCommitMs());
		this.activity.mainHandler.removeCallbacks(this.zapRetryTask);
		this.activity.mainHandler.postDelayed(this.zapRetryTask, 150L);
	}
}

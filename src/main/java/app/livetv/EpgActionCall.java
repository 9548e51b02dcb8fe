/*
 * Bundles a PlayerOverlay's no-argument actions into one class: each instance stores a kind, and
 * g() runs the matching branch against its owner. Most branches show, hide or swap overlays and
 * return the Unit value. Kind 0 returns a themed Context, and kinds 5 and 9 return a Boolean
 * computed from which overlays are visible. Behaviour is fixed only by the kind given at
 * construction, so renumbering a branch changes what every instance built with that number does.
 */
package app.livetv;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import app.sylerix.SubtitlePrefs;
import app.sylerix.ZapStyles;
import app.common.HintRunnable;
import app.hint.HintState;
import app.overlay.OverlayPanel;
import app.guide.DialController;

import java.util.List;

public final class EpgActionCall implements H2.a_2 {
    public final int kind;
    public final PlayerOverlay owner;

    public EpgActionCall(PlayerOverlay playerOverlay, int i) {
        this.kind = i;
        this.owner = playerOverlay;
    }

    @Override // H2.a_2
    public final Object g() {
        kotlin.Unit unit = v2.l_2.a;
        PlayerOverlay playerOverlay = this.owner;
        switch (this.kind) {
            case 0:
                // Kind 0 builds a fresh ContextThemeWrapper over the activity with Theme_Yg on
                // each call; none is cached.
                return new ContextThemeWrapper(playerOverlay.activity, R.style.Theme_Yg);
            case 1:
                // Kind 1 first removes the pending controlsHider posting from overlayRoot, then
                // shows the progress overlay; kind 2 shows it without touching the hider.
                View view = playerOverlay.overlayRoot;
                if (view != null) {
                    view.removeCallbacks(playerOverlay.controlsHider);
                }
                playerOverlay.showProgressOverlay();
                return unit;
            case 2:
                playerOverlay.showProgressOverlay();
                return unit;
            case 3:
                ChannelZapper channelZapper = playerOverlay.zapOverlay;
                List styles = ZapStyles.styles;
                Context context = channelZapper.context;
                // A saved style of "direct" picks channelsSource and any other value picks
                // channelRepo. The old view is hidden only when the choice changes, and the new
                // one is only stored, not shown.
                ZapOverlay selected = ZapStyles.loadStyle(context).equals("direct") ? channelZapper.channelsSource : channelZapper.channelRepo;
                ZapOverlay zapOverlay = channelZapper.zapView;
                if (selected != zapOverlay) {
                    zapOverlay.hide();
                    channelZapper.zapView = selected;
                }
                return unit;
            case 4:
                if (playerOverlay.menuOverlay.isVisible()) {
                    playerOverlay.menuOverlay.hide();
                }
                return unit;
            case 5:
                EpgOverlay liveInfoOverlay = playerOverlay.liveInfo;
                // True only when zap continuity is on and nothing is up: the info banner's root is
                // missing or not VISIBLE (0), and the zap, live, menu and subtitle overlays are
                // all hidden.
                return Boolean.valueOf(playerOverlay.isZapContinuity() && ((liveInfoOverlay.root == null || liveInfoOverlay.root.getVisibility() != 0) && !playerOverlay.zapOverlay.zapView.isVisible() && !playerOverlay.liveOverlay.isVisible() && !playerOverlay.menuOverlay.isVisible() && !playerOverlay.subsetOverlay.isVisible()));
            case 6:
                HintState hintState = playerOverlay.tipOverlay;
                boolean enabled = playerOverlay.gestureController.enabled;
                // Keeps the hint in step with the gesture controller. Any pending hint task is
                // removed first so an earlier posting does not run later. If enabled, the task
                // runs at once; if not, the view is hidden (8 is GONE). With no hint view nothing
                // happens, and the flag is not stored either.
                View hintView = (TextView) hintState.view;
                if (hintView != null) {
                    HintRunnable showTask = (HintRunnable) hintState.task;
                    hintView.removeCallbacks(showTask);
                    hintState.enabled = enabled;
                    if (enabled) {
                        showTask.run();
                    } else {
                        hintView.setVisibility(8);
                    }
                }
                return unit;
            case 7:
                // These three hides run even when the subtitle panel is already open or has no
                // view; in that case the panel itself is left as it is.
                playerOverlay.hideMenu(false);
                playerOverlay.hideAllOverlays();
                playerOverlay.liveInfo.hide();
                SubtitleSettingsPanel subtitleOverlay = playerOverlay.subsetOverlay;
                // Opens only when the view exists and is hidden; it always starts on the size row
                // at the chip nearest the saved size, with the sample line on screen.
                if (subtitleOverlay.rootView != null && !subtitleOverlay.isVisible()) {
                    subtitleOverlay.currentSize = HistoryScreen.SIZE;
                    List options = SubtitlePrefs.SUBTITLE_SIZES;
                    Context overlayContext = subtitleOverlay.context;
                    subtitleOverlay.sizeIndex = SubtitleSettingsPanel.nearestStep(SubtitlePrefs.loadSize(overlayContext));
                    subtitleOverlay.updateFineValue();
                    subtitleOverlay.updatePosValue();
                    subtitleOverlay.updateDelayValue();
                    View overlayView = subtitleOverlay.rootView;
                    if (overlayView == null) {
                        I2.i_2.i("view");
                        throw null;
                    }
                    overlayView.setVisibility(0);
                    String string = overlayContext.getString(R.string.subtitle_pos_sample);
                    // activePanel is set before showSubtitleSample runs, so that call already sees
                    // the subtitle panel as active.
                    playerOverlay.activePanel = subtitleOverlay;
                    playerOverlay.showSubtitleSample(string);
                    subtitleOverlay.updateValueView();
                }
                return unit;
            case 8:
                OverlayPanel errorOverlay = playerOverlay.errorOverlay;
                errorOverlay.visible = true;
                errorOverlay.show();
                return unit;
            case 9:
                ChannelZapper zapOverlay2 = playerOverlay.zapOverlay;
                DialController dialController = (DialController) zapOverlay2.channelLoader.dial;
                // True when any of these is showing: the dial, the live, error, finished, menu or
                // subtitle overlays, or the zap view. A missing dial controller counts as hidden.
                return Boolean.valueOf((dialController != null && dialController.state.isVisible) || playerOverlay.liveOverlay.isVisible() || playerOverlay.errorOverlay.isVisible() || playerOverlay.finishedOverlay.isShowing() || playerOverlay.menuOverlay.isVisible() || playerOverlay.subsetOverlay.isVisible() || zapOverlay2.zapView.isVisible());
            case 10:
                playerOverlay.hideAllOverlays();
                return unit;
            default:
                // Any kind above 10 opens the live overlay.
                playerOverlay.showLiveOverlay();
                return unit;
        }
    }
}

/*
 * Factory callback that routes a single argument to one of several screens or controllers chosen
 * by kind, and returns the Kotlin Unit instance unless a check throws. target is cast to the type
 * each kind expects, so a mismatched pairing fails with ClassCastException. Kind 1 hops to the
 * activity's UI thread before applying a playback view state; the other kinds act on the calling
 * thread.
 */
package app.sylerix;

import android.view.View;
import android.widget.TextView;

import dev.melsavia.tv.PlayerActivity;
import dev.melsavia.tv.ui.category.CategoryActivity;

import app.errors.PlayerBridge;
import app.guide.DialController;
import app.channel.PlayerUiController;
import app.channel.ZapController;
import core.UnitValue;
import app.sylerix.data.MediaItem;
import app.detail.MainScreenController;
import app.detail.PageController;
import app.detail.SettingsScreenFactory;
import app.detail.ToolPanelManager;
import app.player.DispatchRunnable;
import functions.Factory;
import app.guide.PanelChannel;
import app.view.HistoryView;
import app.view.Tab;
import runtime.Checks;
import uniffi.sylerix_player.PlaybackViewState;

public final class ViewEventHandler implements Factory {
    public final int kind;
    public final Object target;

    /**
     * Argument order is target, kind.
     */
    public ViewEventHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // functions.Factory
    public final Object invoke(Object obj) {
        kotlin.Unit unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                String text = (String) obj;
                Checks.checkNotNullParameter("text", text);
                ((BaseVoiceActivity) this.target).startVoiceSearch(text);
                break;
            case 1:
                // The null check runs on the calling thread. The state itself is applied by
                // DispatchRunnable kind 8 on the activity's UI thread.
                Checks.checkNotNullParameter("vs", (PlaybackViewState) obj);
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                playerActivity.runOnUiThread(new DispatchRunnable(playerActivity, 8, (PlaybackViewState) obj));
                break;
            case 2:
                // obj must be a non-null Integer, because unboxing null throws
                // NullPointerException.
                int intValue = (Integer) obj;
                int i = CategoryActivity.DEFAULT_INDEX;
                ((CategoryActivity) this.target).selectCategory(intValue);
                break;
            case 3:
                Checks.checkNotNullParameter("card", (MediaItem) obj);
                ((PageController) this.target).logCatchup((MediaItem) obj);
                break;
            case 4:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ToolPanelManager toolPanelManager = (ToolPanelManager) this.target;
                // The returned view is used only if it is a HistoryView. Otherwise tab selection
                // is skipped, but the page id below is still updated.
                View orCreateToolView = toolPanelManager.showToolView("history", false, new SettingsScreenFactory(toolPanelManager, 5));
                HistoryView historyView = orCreateToolView instanceof HistoryView ? (HistoryView) orCreateToolView : null;
                if (historyView != null) {
                    // true selects Favorites and false selects History. The tab read back
                    // afterwards decides which tab label gets the DispatchRunnable kind 9 posted
                    // 120 ms later.
                    historyView.selectTab(booleanValue ? Tab.FAVORITES : Tab.HISTORY);
                    TextView tabView;
                    if (historyView.tab == Tab.FAVORITES) {
                        tabView = historyView.tabFav;
                        if (tabView == null) {
                            Checks.throwUninitializedPropertyAccessException("tabFav");
                            throw null;
                        }
                    } else {
                        tabView = historyView.tabHistory;
                        if (tabView == null) {
                            Checks.throwUninitializedPropertyAccessException("tabHistory");
                            throw null;
                        }
                    }
                    historyView.postDelayed(new DispatchRunnable(tabView, 9, historyView), 120L);
                }
                // shell is cast to MainScreenController, and both the current channel id and the
                // sidebar's current page are set to "history".
                MainScreenController mainScreenController = (MainScreenController) toolPanelManager.shell;
                mainScreenController.currentChannelId = "history";
                mainScreenController.sidebarController.getSidebarAdapter().setCurrentPageId("history");
                break;
            case 5:
                PanelChannel ch = (PanelChannel) obj;
                Checks.checkNotNullParameter("ch", ch);
                PlayerBridge playerBridge = (PlayerBridge) this.target;
                ((PlayerActivity) playerBridge.owner).zapLive(ch.contentId, ch.title, ch.logo, "num");
                DialController dial = (DialController) playerBridge.extra;
                dial.cancelPending();
                dial.reset();
                break;
            default:
                // Only true acts: the zap overlay coming up hides the channel banner if it is visible
                // (0 is VISIBLE, 8 is GONE).
                if (((Boolean) obj).booleanValue()) {
                    ZapController zapController = (ZapController) this.target;
                    if (zapController.shell.iptvInfoController.getIptvInfoOverlay().getVisibility() == 0) {
                        zapController.shell.iptvInfoController.getIptvInfoOverlay().setVisibility(8);
                    }
                }
                break;
        }
        return unit;
    }
}

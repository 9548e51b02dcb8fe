/*
 * Implements one no-argument callback whose behaviour is chosen by $tag. Each case casts owner to
 * a different type, so pairing a tag with the wrong owner throws ClassCastException. Cases that
 * compute a value return it. Cases that perform an action return v2.l_2.a after their side effect,
 * and so does any unknown tag.
 */
package app.sylerix;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mingming.tv.leanback.R;

import app.sylerix.data.TenantSettings;
import app.channel.ChannelPager;
import app.channel.InfoPanelController;
import app.channel.OverlayController;
import app.errors.PlayerBridge;
import app.main.MainNavigation;
import app.player.ui.PlayerOverlayController;
import app.search.RecognizeIndicator;
import app.search.RecognizeState;
import app.search.VoiceOverlay;
import app.settings.LoadState;
import app.settings.YgHomeController;
import app.settings.YgSearchPage;
import app.view.HistoryLoader;
import app.view.HistoryView;
import dev.melsavia.tv.MainActivity;
import dev.melsavia.tv.PlaybackService;
import dev.melsavia.tv.PlayerActivity;

import java.util.ArrayList;

import uniffi.sylerix_player.Capabilities;
import uniffi.sylerix_player.ContinuityKind;
import uniffi.sylerix_player.PlaybackViewState;

/** 按 $tag 分派的多用途无参回调,owner 为各分支对应的宿主对象。 */
public final class UiSupplier implements H2.a_2 {
    public final int $tag;
    public final Object owner;

    public UiSupplier(Object owner, int $tag) {
        this.$tag = $tag;
        this.owner = owner;
    }

    @Override public final Object g() {
        switch (this.$tag) {
            case 0: return ((BaseVoiceActivity) this.owner).getClass().getSimpleName() + " 跳搜索页";

            case 1: Context appContext = ((PlaybackService) this.owner).getApplicationContext();
                    // The controller is given the application context rather than the service
                    // itself.
                    return new app.sylerix.PlayerController(appContext);

            case 2: HeroViewHolder hero = (HeroViewHolder) this.owner;
                    hero.autoScrolling = false; hero.startAutoScroll(); return v2.l_2.a;

            case 3: HistoryView hv = (HistoryView) this.owner;
                    // The clear button is disabled before the work starts. Incrementing requestId
                    // gives this clear its own number: if requestId was 4, it becomes 5 and
                    // HistoryLoader receives 5. The work runs on a separate thread named
                    // history-clear.
                    hv.btnClear.setEnabled(false);
                    int myReq = ++hv.requestId;
                    new Thread(new HistoryLoader(hv, myReq, 0), "history-clear").start();
                    return v2.l_2.a;

            case 4: MainNavigation nav = (MainNavigation) this.owner;
                    MainActivity ma = (MainActivity) nav.activity;
                    // Profile always takes the first slot. Search and history become null when a
                    // non-null active profile turns them off.
                    NavItem profileTab = new NavItem("profile", ma.getString(R.string.nav_profile), "settings", false, null, null, false, false, 484);
                    NavItem searchTab = new NavItem("search", ma.getString(R.string.tab_search), "search", false, null, null, false, false, 484);
                    // 未取到租户设置时默认显示
                    TenantSettings settings = SharedAppState.activeProfile;
                    NavItem shownSearch = (settings == null || settings.showSearch) ? searchTab : null;
                    NavItem historyTab = new NavItem("history", ma.getString(R.string.tab_history), "history", false, null, null, false, false, 484);
                    TenantSettings historySettings = SharedAppState.activeProfile;
                    return w2.f.X(new NavItem[]{profileTab, shownSearch, (historySettings == null || historySettings.showHistory) ? historyTab : null});

            // True only for ContinuityKind.PROGRAM; a missing view state or missing capabilities
            // gives false.
            case 5: PlaybackViewState vs = ((PlayerActivity) ((PlayerBridge) this.owner).owner).viewState;
                    Capabilities caps = vs != null ? vs.getCapabilities() : null;
                    ContinuityKind kind = caps != null ? caps.getContinuityKind() : null;
                    return kind == ContinuityKind.PROGRAM;

            case 6: InfoPanelController panel = (InfoPanelController) this.owner;
                    PlayerActivity activity = panel.activity;
                    // Every call builds a new ChannelPager from the info panel's episode-group and
                    // episode views.
                    return new ChannelPager(activity, panel.shellHost, activity.findViewById(R.id.info_episode_group_scroll), (LinearLayout) activity.findViewById(R.id.info_episode_group_options), (HorizontalScrollView) activity.findViewById(R.id.info_episodes_scroll), (LinearLayout) activity.findViewById(R.id.info_episodes_options));

            case 7: ((PlayerOverlayController) this.owner).hideOverlay(); return v2.l_2.a;

            // Nothing happens when the overlay has no current indicator.
            case 8: RecognizeIndicator rs = (RecognizeIndicator) ((VoiceOverlay) this.owner).current; if (rs != null) rs.setState(RecognizeState.RECOGNIZING); return v2.l_2.a;

            case 9: ((Dialog) this.owner).dismiss(); return v2.l_2.a;

            // The search starts from the poster's root view, so the dim view can sit anywhere in
            // that window's hierarchy. The result is null when no such view exists.
            case 10: return ((FrameLayout) ((OverlayController) this.owner).coverPosterView).getRootView().findViewById(R.id.yg_home_bg_dim);

            case 11: YgHomeController ctrl = (YgHomeController) this.owner;
                    String retryTab = ctrl.focusedTab;
                    // Only with a focused tab: the pending retry callback is removed first so it
                    // cannot also fire, then the empty view shows loading and the current page
                    // reloads for that tab.
                    if (retryTab != null) {
                        ctrl.container.removeCallbacks(ctrl.retryRunnable);
                        ctrl.emptyView.setState(LoadState.LOADING);
                        ctrl.loadPage(ctrl.currentPage, retryTab);
                    }
                    return v2.l_2.a;

            case 12: YgSearchPage page = (YgSearchPage) this.owner;
                    // Describes the search page by the current length of its query buffer.
                    return "yogurt 搜索页 已有输入=" + page.queryBuffer.getBuilder().length() + " 字";

            // Returns the owner itself, which must be an ArrayList.
            case 13: return (ArrayList) this.owner;

            default: return v2.l_2.a;
        }
    }
}

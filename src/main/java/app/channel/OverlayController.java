/*
 * One class serves three roles, fixed by the mode its constructor sets. Mode 1 drives a tabbed
 * home screen. It tracks in currentPanel whether the tabs or the toolbar are shown, and animates
 * the content, overlay, cover poster, toolbar and a lazily found view between those states with
 * ThemeTokens timings. Modes 0 and 2 are player overlays whose views are bound later. They reuse
 * the generic Object fields for other kinds, so getters cast them. updateSlateStyle branches on
 * mode, while the panel methods assume mode 1.
 */
package app.channel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import java.io.Serializable;

import app.settings.PlayerHolder;

import app.sylerix.UiSupplier;
import app.settings.AppAction;
import app.settings.YgHomeController;
import app.settings.HideViewRunnable;
import app.settings.PanelType;
import app.settings.ShowResultsAction;
import app.settings.TabRow;

import ui.ThemeTokens;

public final class OverlayController {
    /**
     * Reset to 0 each time showToolbar runs.
     */
    public long lastToggleTime;
    /**
     * The slate hint TextView used by updateSlateStyle outside mode 0.
     */
    public Object slateHintText;
    // Selects which of the constructors set up this instance (0, 1 or 2)
    public final int mode;
    /**
     * ThemeTokens in mode 1, PlayerActivity otherwise. updateCoverPoster reads it as a
     * PlayerActivity.
     */
    public final Object activity;
    /**
     * The toolbar LinearLayout in mode 1. In modes 0 and 2, the shell or Context given to the
     * constructor.
     */
    public final Object toolbarLayer;
    public View contentLayer;
    public View overlayLayer;
    public View coverPosterView;
    /**
     * In mode 1, the PlayerHolder whose root and focus target define the toolbar. getCoverPoster
     * instead reads this field as an ImageView.
     */
    public Object toolbarPresenter;
    public Object tabsController;
    public Object contentController;
    public Object auxPanel;
    public Object sidePanel;
    public Object extraController;
    /**
     * In mode 1, the shown PanelType, starting at TABS. In mode 0, the slate hint TextView that
     * getSlateHint returns.
     */
    public Object currentPanel;
    /**
     * One DecelerateInterpolator shared by every toolbar and tab transition.
     */
    public Object interpolator;
    // Lazily resolved view that fades in with the toolbar, or the slate style flag
    public Serializable slateState;
    // Mode 0 (the classic player's status overlay): views bound by PlayerUiController.bindViews,
    // and the render state kept between frames.
    public Object pauseIndicator;
    public View bufferingView;
    public View channelLoadingStrip;
    public Object waterTankLayer;
    public Object waterTank;
    public Object tankNetHint;
    public Object slateStatic;
    /** Boolean: whether the still test card was last shown (null before the first render). */
    public Object slateStaticShown;
    public Object stallBar;
    public Object stallText;
    /** When the water tank came up (uptime ms), 0 while it is hidden. */
    public long tankShownAt;

    /**
     * Mode 1 setup. slateState becomes a lazy built by UiSupplier with this and 10 in
     * LazyThreadSafetyMode.NONE, which has no locking, so it must be read from one thread only.
     */
    public OverlayController(final ThemeTokens theme, final View contentLayer, final LinearLayout toolbarLayer, final View overlayLayer, final FrameLayout coverPosterView, final PlayerHolder toolbarPresenter, final TabRow tabsController, final YgHomeController contentController, final AppAction auxPanel, final AppAction sidePanel, final ShowResultsAction extraController) {
        super();
        this.mode = 1;
        I2.i_2.e("toolbar", toolbarPresenter);
        I2.i_2.e("tabs", tabsController);
        I2.i_2.e("content", contentController);
        this.activity = theme;
        this.contentLayer = contentLayer;
        this.toolbarLayer = toolbarLayer;
        this.overlayLayer = overlayLayer;
        this.coverPosterView = coverPosterView;
        this.toolbarPresenter = toolbarPresenter;
        this.tabsController = tabsController;
        this.contentController = contentController;
        this.auxPanel = auxPanel;
        this.sidePanel = sidePanel;
        this.extraController = extraController;
        this.currentPanel = PanelType.TABS;
        this.interpolator = new DecelerateInterpolator();
        final UiSupplier supplier = new UiSupplier(this, 10);
        this.slateState = (Serializable) kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, supplier);
    }

    /**
     * Mode 0 sets only the activity and the shell. Its views are assigned later, and the mode 1
     * fields stay null.
     */
    public OverlayController(final PlayerActivity activity, final PlayerUiController shell) {
        super();
        this.mode = 0;
        I2.i_2.e("shell", shell);
        this.activity = activity;
        this.toolbarLayer = shell;
    }

    /**
     * Mode 2 keeps the activity and the given Context. Its views are assigned later as well.
     */
    public OverlayController(final PlayerActivity activity, final Context yg) {
        super();
        this.mode = 2;
        I2.i_2.e("yg", yg);
        this.activity = activity;
        this.toolbarLayer = yg;
    }

    /**
     * Mode 0 getter: reads currentPanel as the hint TextView, and ends in a throw while it is
     * unbound.
     */
    public final TextView getSlateHint() {
        final TextView textView = (TextView) this.currentPanel;
        if (textView != null) {
            return textView;
        }
        I2.i_2.i("slateHint");
        throw null;
    }

    /**
     * Works only where toolbarPresenter holds an ImageView; a null field ends in a throw.
     */
    public final ImageView getCoverPoster() {
        final ImageView imageView = (ImageView) this.toolbarPresenter;
        if (imageView != null) {
            return imageView;
        }
        I2.i_2.i("coverPoster");
        throw null;
    }

    public final boolean isToolbarShown() {
        return (PanelType) this.currentPanel == PanelType.TOOLBAR;
    }

    /**
     * Back from the toolbar returns to the tabs, with focus on the selected tab. While the tabs
     * are shown, Back only refocuses the selected tab, if its view exists.
     */
    public final void onBackPressed() {
        if (this.isToolbarShown()) {
            this.showTabs(true);
            return;
        }
        final TabRow tabsController = (TabRow) this.tabsController;
        final View tabView = tabsController.findTabView(tabsController.selectedKey);
        if (tabView != null) {
            tabView.requestFocus();
        }
    }

    /**
     * Setting the same panel does nothing, so no animation restarts. TABS gets tabAlphaFocused and
     * box-style tabs, and any other panel gets tabAlphaSelected and plain tabs. updateTabs runs
     * only when the style flips. Content and overlay fade together over focusDurationIn.
     */
    public final void setCurrentPanel(final PanelType panelType) {
        if (panelType == (PanelType) this.currentPanel) {
            return;
        }
        this.currentPanel = panelType;
        final ThemeTokens themeTokens = (ThemeTokens) this.activity;
        float alpha;
        if (panelType == PanelType.TABS) {
            alpha = themeTokens.tabAlphaFocused;
        }
        else {
            alpha = themeTokens.tabAlphaSelected;
        }
        final boolean boxStyle = panelType == PanelType.TABS;
        final TabRow tabsController = (TabRow) this.tabsController;
        if (boxStyle != tabsController.boxStyle) {
            tabsController.boxStyle = boxStyle;
            tabsController.updateTabs();
        }
        this.contentLayer.animate().alpha(alpha).setDuration(themeTokens.focusDurationIn).withLayer().start();
        this.overlayLayer.animate().alpha(alpha).setDuration(themeTokens.focusDurationIn).withLayer().start();
    }

    /**
     * Acts only while the toolbar is shown, and reverses showToolbar. Box-style tabs return, and
     * the content fades back to tabAlphaFocused. The overlay and cover poster return to
     * translationY 0. The toolbar and the lazy view fade to 0, with HideViewRunnable 0 and 1 as
     * their end actions.
     */
    public final void showTabs(final boolean focusTab) {
        if (!this.isToolbarShown()) {
            return;
        }
        this.currentPanel = PanelType.TABS;
        final TabRow tabsController = (TabRow) this.tabsController;
        if (true != tabsController.boxStyle) {
            tabsController.boxStyle = true;
            tabsController.updateTabs();
        }
        final View contentLayer = this.contentLayer;
        // The content is set VISIBLE (0) before its fade-in, so it shows even if it was hidden
        // after showToolbar faded it out.
        contentLayer.setVisibility(0);
        if (focusTab) {
            final View tabView = tabsController.findTabView(tabsController.selectedKey);
            if (tabView != null) {
                tabView.requestFocus();
            }
        }
        final ThemeTokens themeTokens = (ThemeTokens) this.activity;
        final DecelerateInterpolator interpolator = (DecelerateInterpolator) this.interpolator;
        ((LinearLayout) this.toolbarLayer).animate().alpha(0.0f).setDuration(themeTokens.toolbarDuration).setInterpolator(interpolator).withEndAction(new HideViewRunnable(this, 0)).start();
        contentLayer.animate().alpha(themeTokens.tabAlphaFocused).setDuration(themeTokens.toolbarDuration).setInterpolator(interpolator).withLayer().withEndAction(null).start();
        this.overlayLayer.animate().alpha(themeTokens.tabAlphaFocused).translationY(0.0f).setDuration(themeTokens.toolbarDuration).setInterpolator(interpolator).withLayer().start();
        ((FrameLayout) this.coverPosterView).animate().alpha(1.0f).translationY(0.0f).setDuration(themeTokens.toolbarDuration).setInterpolator(interpolator).withLayer().start();
        // Reading slateState resolves the lazy view on first use. A null view, or any null step in
        // the chain, skips this fade.
        final View view = (View) ((kotlin.Lazy) this.slateState).getValue();
        if (view != null) {
            final ViewPropertyAnimator animate = view.animate();
            if (animate != null) {
                final ViewPropertyAnimator alpha = animate.alpha(0.0f);
                if (alpha != null) {
                    final ViewPropertyAnimator duration = alpha.setDuration(themeTokens.toolbarDuration);
                    if (duration != null) {
                        final ViewPropertyAnimator withInterpolator = duration.setInterpolator(interpolator);
                        if (withInterpolator != null) {
                            final ViewPropertyAnimator withEndAction = withInterpolator.withEndAction(new HideViewRunnable(this, 1));
                            if (withEndAction != null) {
                                withEndAction.start();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs a focus target from the toolbar presenter; without one, currentPanel stays as it was
     * and nothing animates. The tabs switch to plain style, and the toolbar is shown and focused.
     * Content fades to 0, with HideViewRunnable 2 at the end. The overlay and cover poster dim to
     * tabAlphaDimmed and contentDimAlpha and shift by toolbarShift, while the lazy view fades in.
     */
    public final void showToolbar() {
        final View focusTarget = ((PlayerHolder) this.toolbarPresenter).getFocusTarget();
        if (focusTarget == null) {
            return;
        }
        this.currentPanel = PanelType.TOOLBAR;
        this.lastToggleTime = 0L;
        final TabRow tabsController = (TabRow) this.tabsController;
        if (tabsController.boxStyle) {
            tabsController.boxStyle = false;
            tabsController.updateTabs();
        }
        final View toolbarLayer = (LinearLayout) this.toolbarLayer;
        toolbarLayer.setVisibility(0);
        // Focus moves before the animations start, so the toolbar takes key input while it is
        // still fading in.
        focusTarget.requestFocus();
        final ThemeTokens themeTokens = (ThemeTokens) this.activity;
        final DecelerateInterpolator interpolator = (DecelerateInterpolator) this.interpolator;
        toolbarLayer.animate().alpha(1.0f).setDuration(themeTokens.toolbarDuration).setInterpolator(interpolator).withEndAction(null).start();
        this.contentLayer.animate().alpha(0.0f).setDuration(themeTokens.toolbarDuration).setInterpolator(interpolator).withLayer().withEndAction(new HideViewRunnable(this, 2)).start();
        this.overlayLayer.animate().alpha(themeTokens.tabAlphaDimmed).translationY(themeTokens.toolbarShift).setDuration(themeTokens.toolbarDuration).setInterpolator(interpolator).withLayer().start();
        ((FrameLayout) this.coverPosterView).animate().alpha(themeTokens.contentDimAlpha).translationY(themeTokens.toolbarShift).setDuration(themeTokens.toolbarDuration).setInterpolator(interpolator).withLayer().start();
        final View view = (View) ((kotlin.Lazy) this.slateState).getValue();
        if (view != null) {
            view.setVisibility(0);
            view.animate().alpha(1.0f).setDuration(themeTokens.toolbarDuration).setInterpolator(interpolator).withEndAction(null).start();
        }
    }

    /**
     * Checks the toolbar first by climbing the view's parents. A view inside the toolbar is
     * therefore TOOLBAR even if the tab or content checks would also match. Next it returns TABS
     * if the tab row contains the view, then CONTENT if the home container holds it, otherwise
     * null. A null view also gives null.
     */
    public final PanelType findPanelFor(final View view) {
        PanelType panelType = null;
        if (view != null) {
            final PlayerHolder playerHolder = (PlayerHolder) this.toolbarPresenter;
            View current = view;
            while (current != null) {
                if (current == (LinearLayout) playerHolder.root) {
                    return PanelType.TOOLBAR;
                }
                final ViewParent parent = current.getParent();
                // The climb stops at the first parent that is not a View, such as the view root.
                if (parent instanceof View) {
                    current = (View) parent;
                    continue;
                }
                current = null;
            }
            if (((TabRow) this.tabsController).containsView(view)) {
                return PanelType.TABS;
            }
            if (((YgHomeController) this.contentController).isInsideContainer(view)) {
                panelType = PanelType.CONTENT;
            }
            return panelType;
        }
        return panelType;
    }

    /**
     * Returns early when there is no cover view. With reload, a non-empty poster is loaded through
     * Glide. An empty one clears the Glide request and the drawable, so no old poster remains.
     * Without reload only visibility changes, and in every other case the view ends VISIBLE.
     */
    public final void updateCoverPoster(final boolean reload) {
        if ((ImageView) this.coverPosterView == null) {
            return;
        }
        final ImageView coverPoster = (ImageView) this.coverPosterView;
        if (reload) {
            final PlayerActivity playerActivity = (PlayerActivity) this.activity;
            if (playerActivity.poster.length() > 0) {
                com.bumptech.glide.Glide.with(coverPoster).load(playerActivity.poster).into(coverPoster);
            }
            else {
                com.bumptech.glide.Glide.with(coverPoster).clear(coverPoster);
                coverPoster.setImageDrawable(null);
            }
        }
        coverPoster.setVisibility(0);
    }

    /**
     * The stored slateState and the new value are compared through I2.i_2.a before any restyling,
     * and afterwards slateState holds failCode. True uses the fail-code dimension in bold, false
     * the slate dimension in normal type. Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches
     * getDimension's pixel result. Mode 0 uses the player dimens via getSlateHint; other modes use
     * the yg dimens via slateHintText.
     */
    public final void updateSlateStyle(final boolean failCode) {
        switch (this.mode) {
            case 0: {
                if (!I2.i_2.a((Boolean) this.slateState, failCode)) {
                    this.slateState = failCode;
                    this.getSlateHint().setTextSize(0, this.getSlateHint().getResources().getDimension(failCode ? R.dimen.player_fail_code_text : R.dimen.player_slate_text));
                    this.getSlateHint().setTypeface(failCode ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
                return;
            }
            default: {
                if (!I2.i_2.a((Boolean) this.slateState, failCode)) {
                    this.slateState = failCode;
                    final TextView slateHint = (TextView) this.slateHintText;
                    if (slateHint == null) {
                        I2.i_2.i("slateHint");
                        throw null;
                    }
                    slateHint.setTextSize(0, slateHint.getResources().getDimension(failCode ? R.dimen.yg_player_fail_code_text : R.dimen.yg_player_slate_text));
                    slateHint.setTypeface(failCode ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
                return;
            }
        }
    }
}

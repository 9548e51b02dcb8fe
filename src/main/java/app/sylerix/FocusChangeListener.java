/*
 * Global focus-change listener shared by several screens, where kind chooses the behaviour and the
 * type of target. Kind 0 keeps focus inside a visible PasscodeController. Kind 1 opens or closes
 * the IptvPanelView drawer in catch-up mode, depending on which column gained focus. Kind 2
 * forwards to a SearchView2's own listener. Any other kind syncs a YogurtHome's overlay panel with
 * the newly focused view. Only the newly focused view drives decisions, except in kind 2, which
 * passes both views on.
 */
package app.sylerix;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import app.channel.OverlayController;
import app.guide.IptvPanelView;
import app.search.SearchView2;
import app.settings.YogurtHome;
import app.settings.PanelType;

public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onGlobalFocusChanged(View view, View view2) {
        switch (this.kind) {
            case 0:
                PasscodeController passcodeController = (PasscodeController) this.target;
                // 0 is View.VISIBLE; while the pad is hidden, focus is left alone.
                if (passcodeController.root.getVisibility() == 0) {
                    View view3 = passcodeController.root;
                    // Walk up from the new focus through its parents. Reaching root means focus is
                    // still inside the pad, so the view is remembered as the one to restore later.
                    if (view2 != null) {
                        View view4 = view2;
                        while (true) {
                            if (view4 == null) {
                                break;
                            }
                            if (view4 == view3) {
                                passcodeController.lastFocused = view2;
                                return;
                            } else {
                                ViewParent parent = view4.getParent();
                                view4 = parent instanceof View ? (View) parent : null;
                            }
                        }
                    }
                    // Focus left the pad or was cleared, so it is pulled back. Posting defers the
                    // request until this focus change has finished.
                    view3.post(new FocusRequester(passcodeController, 1));
                    break;
                }
                break;
            case 1:
                IptvPanelView iptvPanelView = (IptvPanelView) this.target;
                // Ignored outside catch-up mode or when focus was cleared.
                if (iptvPanelView.catchupMode && view2 != null) {
                    View view5 = iptvPanelView.dateColumnView;
                    if (view5 == null) {
                        // An unset column view throws through throwUninitializedProperty instead
                        // of being skipped.
                        intrinsics.Intrinsics.throwUninitializedProperty("dateColumn");
                        throw null;
                    }
                    // Focus in the date or EPG column skips the inner checks and opens the drawer
                    // with slideDrawer(true, ...). Focus in the group list or channel column
                    // closes it with slideDrawer(false, ...). Focus anywhere else changes nothing.
                    if (!IptvPanelView.isDescendantOf(view2, view5)) {
                        View view6 = iptvPanelView.epgColumnView;
                        if (view6 == null) {
                            intrinsics.Intrinsics.throwUninitializedProperty("epgColumn");
                            throw null;
                        }
                        if (!IptvPanelView.isDescendantOf(view2, view6)) {
                            View view7 = iptvPanelView.groupScrollView;
                            if (view7 == null) {
                                intrinsics.Intrinsics.throwUninitializedProperty("groupScroll");
                                throw null;
                            }
                            if (!IptvPanelView.isDescendantOf(view2, view7)) {
                                View view8 = iptvPanelView.channelColumnView;
                                if (view8 == null) {
                                    intrinsics.Intrinsics.throwUninitializedProperty("channelColumn");
                                    throw null;
                                }
                                if (!IptvPanelView.isDescendantOf(view2, view8)) {
                                    break;
                                }
                            }
                            iptvPanelView.slideDrawer(false, true, false);
                            break;
                        }
                    }
                    iptvPanelView.slideDrawer(true, true, false);
                }
                break;
            case 2:
                // Null when the search view has no listener set, in which case the event is
                // dropped.
                ViewTreeObserver.OnGlobalFocusChangeListener searchFocus = ((SearchView2) this.target).getFocusListener();
                if (searchFocus != null) searchFocus.onGlobalFocusChanged(view, view2);
                break;
            default:
                OverlayController overlayController = ((YogurtHome) this.target).nav;
                if (overlayController == null) {
                    intrinsics.Intrinsics.throwUninitializedProperty("nav");
                    throw null;
                }
                // A view outside any known panel gives null, and nothing changes.
                PanelType panelType = overlayController.findPanelFor(view2);
                if (panelType != null) {
                    switch (panelType) {
                        // Focus reaching the tabs while the toolbar shows hides the tabs instead
                        // of selecting TABS; with the toolbar hidden, TABS becomes the current
                        // panel.
                        case TABS:
                            if (!overlayController.isToolbarShown()) {
                                overlayController.setCurrentPanel(PanelType.TABS);
                                break;
                            } else {
                                overlayController.showTabs(false);
                                break;
                            }
                        // Content focus always ends with CONTENT selected, hiding the tabs first
                        // if the toolbar is shown.
                        case CONTENT:
                            if (overlayController.isToolbarShown()) {
                                overlayController.showTabs(false);
                            }
                            overlayController.setCurrentPanel(PanelType.CONTENT);
                            break;
                        default:
                            break;
                    }
                    break;
                }
                break;
        }
    }
}

/*
 * One callback class whose invoke() runs one of several home-screen actions, chosen by the which
 * code fixed at construction. The actions are: return the focused view, pop the top layer,
 * relaunch the app, show or refocus the toolbar, pass null to the activity's launchAction, handle
 * back on the overlay controller, or build a themed context. Every branch reads the shared
 * YogurtHome fields activity, layers and nav. Branches that use layers or nav need those fields
 * set before invoke() runs, or the call throws.
 */
package app.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.mingming.tv.leanback.R;

import app.sylerix.UiAction;
import app.channel.OverlayController;
import app.errors.PlayerBridge;
import dev.melsavia.tv.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AppAction implements functions.Callback2 {

    /**
     * which selects the branch of invoke(); home supplies the activity, layer stack and overlay
     * controller that the branches use.
     */
    public final int which;
    public final YogurtHome home;

    public AppAction(final YogurtHome home, final int which) {
        this.which = which;
        this.home = home;
    }

    @Override
    public final Object invoke() {
        // Codes 4 and 7 do the same thing, as do 5 and every code not listed (the default branch).
        // Codes 0 and 6 return a value; all others return Unit.
        switch (this.which) {
            case 0: {
                return this.home.activity.getCurrentFocus();
            }
            case 1: {
                final PlayerBridge layers = this.home.layers;
                if (layers != null) {
                    layers.popLayer();
                    return Unit.INSTANCE;
                }
                // Reached only while layers is still null: the Kotlin helper throws, so the throw
                // on the next line never runs.
                Intrinsics.throwUninitializedPropertyAccessException("layers");
                throw null;
            }
            case 2: {
                final MainActivity activity = this.home.activity;
                final PackageManager packageManager = activity.getPackageManager();
                final Intent launchIntentForPackage =
                        packageManager.getLaunchIntentForPackage(activity.getPackageName());
                // A missing launch intent is only logged, and launchAction then receives null
                // instead of a UiAction wrapping the intent.
                if (launchIntentForPackage == null) {
                    Log.w("SyleRix", "restartApp: no launch intent for " +
                            activity.getPackageName() + " \u2014 exiting without relaunch");
                }
                else {
                    // The flags are set on the intent here so the UiAction built below carries
                    // them.
                    launchIntentForPackage.addFlags(268468224);
                }
                activity.launchAction(launchIntentForPackage != null
                        ? new UiAction(activity, 2, launchIntentForPackage) : null);
                return Unit.INSTANCE;
            }
            case 3: {
                final OverlayController nav = this.home.nav;
                if (nav != null) {
                    // The hint text is cleared on both paths, whether the toolbar is shown or
                    // refocused.
                    nav.slateHintText = null;
                    // A hidden toolbar is shown; an already shown one gets focus back on its
                    // presenter's focused view, and nothing happens if that view is null.
                    if (!nav.isToolbarShown()) {
                        nav.showToolbar();
                    }
                    else {
                        // toolbarPresenter is cast to PlayerHolder, so a presenter of any other
                        // type makes this throw ClassCastException.
                        final View focused = ((PlayerHolder)nav.toolbarPresenter).focusedView();
                        if (focused != null) {
                            focused.requestFocus();
                        }
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("nav");
                throw null;
            }
            case 4: {
                this.home.activity.launchAction(null);
                return Unit.INSTANCE;
            }
            case 5: {
                final OverlayController nav2 = this.home.nav;
                if (nav2 != null) {
                    nav2.onBackPressed();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("nav");
                throw null;
            }
            case 6: {
                final MainActivity activity2 = this.home.activity;
                // Builds a new wrapper on each call: the activity's context with R.style.Theme_Yg
                // applied on top.
                return new ContextThemeWrapper(activity2, R.style.Theme_Yg);
            }
            case 7: {
                this.home.activity.launchAction(null);
                return Unit.INSTANCE;
            }
            default: {
                final OverlayController nav3 = this.home.nav;
                if (nav3 != null) {
                    nav3.onBackPressed();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("nav");
                throw null;
            }
        }
    }
}

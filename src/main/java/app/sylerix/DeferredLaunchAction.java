/*
 * Callback2 that performs one of four follow-up actions chosen by kind and returns the Kotlin Unit
 * instance. Kind 0 completes a login with the session token from a NeedsPinSetup value. Kind 2
 * clears a DownloadState's inProgress flag. Kind 1 and the default kind start named background
 * threads.
 */
package app.sylerix;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import dev.melsavia.tv.LoginActivity;
import dev.melsavia.tv.PlayerActivity;

import java.util.List;

import background.BackgroundTask;
import core.UnitValue;
import app.sylerix.data.NeedsPinSetup;
import app.sylerix.data.UpdateInfo;
import app.detail.SettingsScreenFactory;
import functions.Callback2;
import app.gift.DownloadState;

public final class DeferredLaunchAction implements Callback2 {
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object extra;

    /**
     * Parameter order is target, value, extra, kind.
     */
    public DeferredLaunchAction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
        this.extra = obj3;
    }

    @Override // functions.Callback2
    public final Object invoke() {
        kotlin.Unit unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                int i = LoginActivity.DEFAULT_VALUE;
                // value is cast through d_2 to NeedsPinSetup, so any other type throws
                // ClassCastException. extra is passed as the second argument to completeLogin.
                NeedsPinSetup needsPinSetup = (NeedsPinSetup) ((com.bumptech.glide.d_2) this.value);
                ((LoginActivity) this.target).completeLogin(needsPinSetup.session.token, (String) this.extra);
                break;
            case 1:
                List list = PlayerActivity.registryEntries;
                // The thread name is player-live-zap- followed by extra; for example, extra "42"
                // gives player-live-zap-42.
                new Thread(new SwitchContentTask((PlayerActivity) this.target, (String) this.value, 0), "player-live-zap-".concat((String) this.extra)).start();
                break;
            case 2:
                ((DownloadState) this.target).inProgress = false;
                // A forced update leaves the dialog's cancelable state unchanged. Only a
                // non-forced update becomes cancelable once the download stops.
                if (!((UpdateInfo) this.value).isForce) {
                    ((Dialog) this.extra).setCancelable(true);
                }
                break;
            default:
                // Anything other than kinds 0 to 2 lands here, on a thread named lock-all-private.
                new Thread(new BackgroundTask((Activity) this.target, (SettingsScreenFactory) this.value, (View) this.extra, 10), "lock-all-private").start();
                break;
        }
        return unit;
    }

    public DeferredLaunchAction(String extra, PlayerActivity target, String value) {
        this.kind = 1;
        this.extra = extra;
        this.target = target;
        this.value = value;
    }
}

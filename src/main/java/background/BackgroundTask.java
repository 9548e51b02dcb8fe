package background;

import android.app.Activity;
import android.view.View;

import app.detail.SettingsScreenFactory;
import app.sylerix.ClearAllContinuation;

/**
 * Worker of the settings row "close all private pages" (kind 10, thread "lock-all-private"):
 * the core locks every private page, then the settings screen is rebuilt on the UI thread without
 * the private group.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final SettingsScreenFactory factory;
    public final View view;

    public BackgroundTask(Activity activity, SettingsScreenFactory factory, View view, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.factory = factory;
        this.view = view;
    }

    @Override
    public final void run() {
        // A failure comes back inside the result instead of being thrown; the screen is rebuilt
        // either way, so it shows what the core now reports.
        new ClearAllContinuation(2, null).o(kotlin.Unit.INSTANCE);
        activity.runOnUiThread(() -> {
            android.support.v4.media.session.a_2.B(view);
            factory.create();
        });
    }
}

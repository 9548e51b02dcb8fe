/*
 * Handles clicks on launch settings rows according to `action`. Action 0 starts `ActionTask` on a
 * background thread named "launch-page-opts". Any other action opens a three-choice picker for
 * launch autoplay: follow tenant, on or off. It uses the value from `a_2.z` as the current choice.
 * `OverlayBinder` receives the three labels and the row view.
 */
package app.gift;

import app.channel.OverlayBinder;
import app.tv.task.ActionTask;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mingming.tv.leanback.R;

import java.util.List;

public final class LaunchOptionClickListener implements View.OnClickListener {
    public final int action;
    public final Context context;
    public final View view;

    /**
     * The stored `view` is the row passed in at construction. It is what gets forwarded to the
     * task or the binder, not the view argument of `onClick`.
     */
    public LaunchOptionClickListener(Context context, View view, int action) {
        this.action = action;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Context context = this.context;
                // The context must be an `Activity`. It is passed both as an activity and as a
                // plain context to `ActionTask`, along with the fixed code 9.
                Activity activity = (Activity) context;
                new Thread(new ActionTask(activity, context, this.view, 9), "launch-page-opts").start();
                return;
            default:
                Context context2 = this.context;
                // Keeps the order follow-tenant, on, off. `OverlayBinder` takes the entries at
                // indexes 0, 1 and 2 separately, so reordering this array changes which label maps
                // to which setting.
                String[] choiceStrings = new String[]{
                    context2.getString(R.string.settings_launch_follow_tenant),
                    context2.getString(R.string.settings_launch_on),
                    context2.getString(R.string.settings_launch_off)
                };
                String title = context2.getString(R.string.settings_launch_autoplay);
                I2.i_2.d("getString(...)", title);
                List choices = w2.h_2.U(choiceStrings);
                String current = android.support.v4.media.session.a_2.z(context2);
                android.support.v4.media.session.a_2.Q(context2, title, choices, current, new OverlayBinder(choiceStrings[0], context2, choiceStrings[1], choiceStrings[2], this.view));
                return;
        }
    }
}

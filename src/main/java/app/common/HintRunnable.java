/*
 * Each run restarts the tip's five-second hide timer. The hide runnable is one fixed instance, so
 * a later run can cancel the hide an earlier run posted.
 */
package app.common;

import android.view.View;

import app.hint.HintState;

/** Shows the tip line for five seconds, when tips are on. */
public final class HintRunnable implements Runnable {
    public final HintState state;
    private final Runnable hide;

    public HintRunnable(HintState state) {
        this.state = state;
        this.hide = () -> {
            if (state.view != null) {
                state.view.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public final void run() {
        View view = state.view;
        if (view == null || !state.enabled) {
            return;
        }
        // Removing the earlier hide first makes repeated runs extend the display instead of hiding
        // at the first deadline.
        view.removeCallbacks(hide);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(hide, 5000L);
    }
}

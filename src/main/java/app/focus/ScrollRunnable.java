package app.focus;

import android.view.View;

/**
 * Posted to a view: kind 0 restarts a text's marquee (selects it once its ellipsize mode has
 * switched), kind 1 asks for focus again.
 */
public final class ScrollRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ScrollRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            view.setSelected(true);
        } else {
            view.requestFocus();
        }
    }
}

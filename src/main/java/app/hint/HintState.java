package app.hint;

import android.widget.TextView;

/** The yogurt player's key tip line: its view, the task that shows it, and whether tips are on. */
public final class HintState {
    public TextView view;
    public Runnable task;
    public boolean enabled = true;
}

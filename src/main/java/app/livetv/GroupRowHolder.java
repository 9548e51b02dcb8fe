package app.livetv;

import android.view.View;
import android.widget.TextView;

import app.errors.PlayerBridge;

/** The views of one group row of the live panel, kept as the row's tag. */
public final class GroupRowHolder {
    public final View bar;
    public final View playingIndicator;
    public final TextView name;
    public final TextView sub;
    /** Last applied owner/focus/playing flags, so unchanged rows are not repainted. */
    public final PlayerBridge rowState = new PlayerBridge(21);

    public GroupRowHolder(View bar, View playingIndicator, TextView name, TextView sub) {
        this.bar = bar;
        this.playingIndicator = playingIndicator;
        this.name = name;
        this.sub = sub;
    }
}

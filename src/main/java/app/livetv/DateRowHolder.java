/*
 * Looks up and keeps the views of one date row: the bar, date text, name and sub labels, the
 * playing marker and three skeleton placeholders. Callers can then update a row without searching
 * its view tree again.
 */
package app.livetv;

import android.view.View;
import android.widget.TextView;

import app.checks.Checks;
import app.errors.PlayerBridge;

import com.mingming.tv.leanback.R;

public final class DateRowHolder {
    public final View barView;
    public final View dateView;
    public final TextView nameText;
    public final TextView subText;
    public final View playingView;
    public final View skeletonName;
    public final View skeletonSub;
    public final View skeletonView;
    public final PlayerBridge state = new PlayerBridge(21);

    /**
     * Each lookup result is passed through Checks.checkValue before it is stored. The name and sub
     * views are cast to TextView, so the row layout must supply text views under those ids or
     * construction throws ClassCastException.
     */
    public DateRowHolder(View view) {
        Checks.checkParam("row", view);
        View bar = view.findViewById(R.id.yg_live_row_bar);
        Checks.checkValue("findViewById(...)", bar);
        this.barView = bar;
        View dateText = view.findViewById(R.id.yg_live_date_text);
        Checks.checkValue("findViewById(...)", dateText);
        this.dateView = dateText;
        View name = view.findViewById(R.id.yg_live_date_name);
        Checks.checkValue("findViewById(...)", name);
        this.nameText = (TextView) name;
        View sub = view.findViewById(R.id.yg_live_date_sub);
        Checks.checkValue("findViewById(...)", sub);
        this.subText = (TextView) sub;
        View playing = view.findViewById(R.id.yg_live_date_playing);
        Checks.checkValue("findViewById(...)", playing);
        this.playingView = playing;
        View skel = view.findViewById(R.id.yg_live_date_skel);
        Checks.checkValue("findViewById(...)", skel);
        this.skeletonView = skel;
        View skelName = view.findViewById(R.id.yg_live_date_skel_name);
        Checks.checkValue("findViewById(...)", skelName);
        this.skeletonName = skelName;
        View skelSub = view.findViewById(R.id.yg_live_date_skel_sub);
        Checks.checkValue("findViewById(...)", skelSub);
        this.skeletonSub = skelSub;
    }
}

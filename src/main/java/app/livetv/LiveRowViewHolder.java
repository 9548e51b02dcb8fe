/*
 * Holder for one program row. The constructor finds the bar, time, title, badge and
 * playing-indicator views once by id, passes each through I2.i_2.d, and keeps them for later
 * binding.
 */
package app.livetv;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.u0_2;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.ui.yogurt.player.YgPlayingBars;

/**
 * 节目单的一个节目行：左侧色条、时间、标题、徽章与正在播放指示。
 */
public final class LiveRowViewHolder extends u0_2 {
    public final View liveRow;
    public final TextView epgTime;
    public final TextView epgTitle;
    public final TextView epgBadge;
    public final YgPlayingBars playingBars;
    public final app.errors.PlayerBridge progressBar;

    public LiveRowViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.yg_live_row_bar);
        I2.i_2.d("findViewById(...)", findViewById);
        // liveRow holds the yg_live_row_bar view, not the row root passed to super.
        this.liveRow = findViewById;
        View findViewById2 = view.findViewById(R.id.yg_live_epg_time);
        I2.i_2.d("findViewById(...)", findViewById2);
        // The casts assume these ids point at TextView and YgPlayingBars views; otherwise
        // construction throws ClassCastException.
        this.epgTime = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.yg_live_epg_title);
        I2.i_2.d("findViewById(...)", findViewById3);
        this.epgTitle = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.yg_live_epg_badge);
        I2.i_2.d("findViewById(...)", findViewById4);
        this.epgBadge = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.yg_live_epg_playing);
        I2.i_2.d("findViewById(...)", findViewById5);
        this.playingBars = (YgPlayingBars) findViewById5;
        // progressBar is not taken from the layout: each holder builds its own PlayerBridge with
        // argument 21.
        this.progressBar = new app.errors.PlayerBridge(21);
    }
}

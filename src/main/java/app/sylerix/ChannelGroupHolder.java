/*
 * Binds one channel-group row. It looks up the title and grid views once, gives the grid a new
 * ChannelCardAdapter of its own, and sets the grid to a single row with card_gap spacing between
 * items. Because each holder creates its own adapter, rows never share one.
 */
package app.sylerix;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import com.mingming.tv.leanback.R;

/** 频道分组行:标题 + 单行横向频道卡片网格。 */
public final class ChannelGroupHolder extends androidx.recyclerview.widget.u0_2 {
    public final TextView titleView;
    public final HorizontalGridView gridView;
    public final ChannelCardAdapter adapter;

    public ChannelGroupHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.channel_group_title);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.channel_grid);
        HorizontalGridView gv = (HorizontalGridView) findViewById2;
        this.gridView = gv;
        ChannelCardAdapter adp = new ChannelCardAdapter(ChannelCardAdapter.diffCallback);
        adp.sectionTitle = "";
        this.adapter = adp;
        gv.setNumRows(1);
        gv.setItemSpacing(view.getContext().getResources().getDimensionPixelSize(R.dimen.card_gap));
        gv.setAdapter(adp);
    }
}

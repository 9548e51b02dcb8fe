/*
 * Caches the time, title, accent bar and live badge views of one EPG row, looked up once from the
 * item view when the holder is created.
 */
package app.guide;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.u0_2;

import com.mingming.tv.leanback.R;

import runtime.Intrinsics;

public final class EpgProgramViewHolder extends u0_2 {
    public final TextView timeView;
    public final TextView titleView;
    public final View accentBar;
    public final View liveBadge;

    public EpgProgramViewHolder(View itemView) {
        super(itemView);
        View v;
        // The casts mean epgTime and epgTitle must be TextViews in the item layout, while the
        // accent bar and live badge may be any View.
        v = itemView.findViewById(R.id.epgTime);
        Intrinsics.checkNotNullValue("findViewById(...)", v);
        timeView = (TextView) v;
        v = itemView.findViewById(R.id.epgTitle);
        Intrinsics.checkNotNullValue("findViewById(...)", v);
        titleView = (TextView) v;
        v = itemView.findViewById(R.id.epgAccentBar);
        Intrinsics.checkNotNullValue("findViewById(...)", v);
        accentBar = v;
        v = itemView.findViewById(R.id.epgLiveBadge);
        Intrinsics.checkNotNullValue("findViewById(...)", v);
        liveBadge = v;
    }
}

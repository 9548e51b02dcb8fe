/*
 * Caches the two platform text views, android.R.id.text1 and text2, of a two-line list item built
 * on a LinearLayout.
 */
package app.guide;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.u0_2;

import runtime.Intrinsics;

public final class TwoLineViewHolder extends u0_2 {
    public final View titleView;
    public final View subtitleView;

    public TwoLineViewHolder(LinearLayout itemView) {
        super(itemView);
        View v;
        // The fields are typed View, so callers must cast them before setting text.
        v = itemView.findViewById(android.R.id.text1);
        Intrinsics.checkNotNullValue("findViewById(...)", v);
        titleView = v;
        v = itemView.findViewById(android.R.id.text2);
        Intrinsics.checkNotNullValue("findViewById(...)", v);
        subtitleView = v;
    }
}

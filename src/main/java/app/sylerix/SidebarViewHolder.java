/*
 * Holds the icon and label views of one sidebar row, found once by id from the inflated row;
 * SidebarAdapter sets their image, text, tint and visibility on each bind.
 */
package app.sylerix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingming.tv.leanback.R;

import runtime.Intrinsics;

public final class SidebarViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView label;

    public SidebarViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.sidebar_icon);
        Intrinsics.d("findViewById(...)", findViewById);
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.sidebar_label);
        Intrinsics.d("findViewById(...)", findViewById2);
        this.label = (TextView) findViewById2;
    }
}

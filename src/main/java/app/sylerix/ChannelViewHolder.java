/*
 * Holds the logo image and the number and name text views of one channel row, looked up once from
 * the inflated row so binding code can set them without searching the view tree again.
 */
package app.sylerix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingming.tv.leanback.R;

import runtime.Intrinsics;

public final class ChannelViewHolder extends androidx.recyclerview.widget.u0_2 {

    public final ImageView logo;
    public final TextView number;
    public final TextView name;

    public ChannelViewHolder(View view) {
        super(view);
        // Each lookup result is passed to Intrinsics.d with the call's label before it is cast and
        // stored in a final field.
        View findViewById = view.findViewById(R.id.channel_logo);
        Intrinsics.d("findViewById(...)", findViewById);
        this.logo = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.channel_number);
        Intrinsics.d("findViewById(...)", findViewById2);
        this.number = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.channel_name);
        Intrinsics.d("findViewById(...)", findViewById3);
        this.name = (TextView) findViewById3;
    }
}

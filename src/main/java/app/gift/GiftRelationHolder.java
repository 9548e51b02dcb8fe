/*
 * Caches the three text views of one gift-relation row so that binding does not repeat view
 * lookups.
 */
package app.gift;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingming.tv.leanback.R;

import I2.i_2;

public final class   GiftRelationHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView metaView;
    public final TextView statusView;

    public GiftRelationHolder(View itemView) {
        super(itemView);
        // Each lookup result goes through i_2.d and is then cast. A view of another type under one
        // of these ids throws ClassCastException here, at construction, rather than later during
        // binding.
        View findViewById = itemView.findViewById(R.id.giftRelationName);
        i_2.d("findViewById(...)", findViewById);
        this.nameView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.giftRelationMeta);
        i_2.d("findViewById(...)", findViewById2);
        this.metaView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.giftRelationStatus);
        i_2.d("findViewById(...)", findViewById3);
        this.statusView = (TextView) findViewById3;
    }
}

/*
 * A RecyclerView holder whose whole item view is the single title TextView, kept in titleView.
 */
package app.guide;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder(TextView itemView) {
        super(itemView);
        titleView = itemView;
    }
}

/*
 * View holder that passes its item view to the superclass constructor and adds nothing else.
 */
package app.sylerix;

import android.view.View;

public final class ChannelCardViewHolder
        extends androidx.recyclerview.widget.u0_2 {

    public ChannelCardViewHolder(
            View itemView) {
        super(itemView);
    }
}

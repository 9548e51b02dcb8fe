/*
 * Looks up and holds the views of one poster card, so an adapter can fill them without searching
 * the layout on every bind.
 */
package app.sylerix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

public final class PosterCardViewHolder extends androidx.recyclerview.widget.u0_2 {
    public final TextView badge;
    public final LinearLayout badgeRow;
    public final TextView completedBadge;
    public final TextView qualityBadge;
    public final TextView rating;
    public final TextView titleView;
    public final ImageView posterImage;

    public PosterCardViewHolder(View view) {
        super(view);
        View posterById = view.findViewById(R.id.poster_image);
        I2.i_2.d("findViewById(...)", posterById);
        this.posterImage = (ImageView) posterById;
        View titleById = view.findViewById(R.id.card_title);
        I2.i_2.d("findViewById(...)", titleById);
        this.titleView = (TextView) titleById;
        // Only the poster and title lookups pass through I2.i_2.d. The badge, rating, badge row,
        // quality and completed views are cast directly and are null when the layout lacks those
        // ids, so code that uses them must check first.
        this.badge = (TextView) view.findViewById(R.id.badge);
        this.rating = (TextView) view.findViewById(R.id.rating);
        this.badgeRow = (LinearLayout) view.findViewById(R.id.badge_row);
        this.qualityBadge = (TextView) view.findViewById(R.id.quality_badge);
        this.completedBadge = (TextView) view.findViewById(R.id.completed_badge);
    }
}

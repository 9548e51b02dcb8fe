/*
 * Holds the views of one hero thumbnail, looked up once by id when the holder is created, so
 * HeroAdapter's binding does not repeat findViewById calls.
 */
package app.sylerix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

public final class HeroThumbViewHolder extends androidx.recyclerview.widget.u0_2 {
    /**
     * HeroAdapter fills this row with chips through AppUtils.addBadgeChips on each bind.
     */
    public final LinearLayout badgeRow;
    public final TextView completedBadge;
    public final TextView qualityBadge;
    public final ImageView thumbImage;
    public final TextView titleView;

    /**
     * The inflated layout must contain all five ids with these view types. A view of another type
     * fails its cast here, when the holder is created, rather than later when it is bound.
     */
    public HeroThumbViewHolder(View view) {
        super(view);
        View imageFound = view.findViewById(R.id.hero_thumb_image);
        I2.i_2.d("findViewById(...)", imageFound);
        ImageView imageView = (ImageView) imageFound;
        this.thumbImage = imageView;
        View titleFound = view.findViewById(R.id.hero_thumb_title);
        I2.i_2.d("findViewById(...)", titleFound);
        this.titleView = (TextView) titleFound;
        View badgeRowFound = view.findViewById(R.id.badge_row);
        I2.i_2.d("findViewById(...)", badgeRowFound);
        this.badgeRow = (LinearLayout) badgeRowFound;
        View qualityFound = view.findViewById(R.id.quality_badge);
        I2.i_2.d("findViewById(...)", qualityFound);
        this.qualityBadge = (TextView) qualityFound;
        View completedFound = view.findViewById(R.id.completed_badge);
        I2.i_2.d("findViewById(...)", completedFound);
        this.completedBadge = (TextView) completedFound;
    }
}

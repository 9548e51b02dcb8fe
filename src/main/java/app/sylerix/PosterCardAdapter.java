/*
 * Binds a ListAdapter list of MediaItem values to cards, with view type 1 for an item whose id is
 * "__more__" and 0 for the rest. Poster holders get a title, optional badges, a rating and a
 * poster loaded by Glide. Both kinds of holder get focus and click listeners on every bind.
 */
package app.sylerix;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mingming.tv.leanback.R;

import app.sylerix.data.MediaItem;
import collections.Defaults;
import functions.SuspendFunction2;
import com.bumptech.glide.request.RequestOptions;
import app.search.ImageLoader;
import app.gift.OptionSelectListener;
import runtime.Intrinsics;
import app.focus.ScrollRunnable;

/**
 * Poster cards for a grid; a trailing "__more__" item is shown as a "more" tile.
 */
public final class PosterCardAdapter extends ListAdapter {

    /**
     * Only the id of this sentinel matters here, since getItemViewType compares nothing else.
     */
    public static final MediaItem MORE_ITEM = new MediaItem(
            "__more__", "", "", "", "", "", "", "", 0.0, 0, 0, "", 0, "", "", false,
            "", false, "", "", false, null, Defaults.EMPTY, false, null);

    /**
     * Shared by every card load, posters are requested at 260 by 364 pixels and center-cropped.
     * lock makes these shared options unmodifiable, so no single load can change them for the
     * others.
     */
    public static final RequestOptions CARD_IMAGE_OPTIONS =
        (RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions()
                .override(260, 364))
                .centerCrop())
                .lock();

    public static final SmallListFactory DIFF_CALLBACK = new SmallListFactory(0);

    public ImageLoader imageLoader;
    public SuspendFunction2 itemClickListener;
    public String title;
    public String subtitle;
    /**
     * Read only in onCreateViewHolder, so it must be set before poster holders are created;
     * holders made earlier keep their layout.
     */
    public boolean isLibraryLayout;
    public OptionSelectListener pageListener;

    public PosterCardAdapter() {
        super(DIFF_CALLBACK);
        title = "";
        subtitle = "";
    }

    @Override
    public int getItemViewType(int position) {
        // Any item with id "__more__" becomes a more tile, not only MORE_ITEM.
        return Intrinsics.areEqual(((MediaItem) getItem(position)).id, "__more__") ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        if (h instanceof MoreItemViewHolder) {
            MoreItemViewHolder mh = (MoreItemViewHolder) h;
            View item = mh.itemView;
            item.setOnFocusChangeListener(new FocusScaleListener(3));
            item.setOnClickListener(new ClickDispatcher(this, 1));

        } else {
            MediaItem item = (MediaItem) getItem(pos);

            PosterCardViewHolder vh = (PosterCardViewHolder) h;
            vh.titleView.setText(item.title);
            // Only a focused card scrolls its title, without a repeat limit (-1) and with the
            // selected state. Unfocused titles end in an ellipsis, and setEllipsize runs only when
            // the mode actually changes.
            boolean isFocused = vh.itemView.isFocused();
            TextView tv = vh.titleView;
            TextUtils.TruncateAt target = isFocused ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END;
            boolean ellipsizeChanged = tv.getEllipsize() != target;
            if (ellipsizeChanged) tv.setEllipsize(target);
            if (isFocused) tv.setMarqueeRepeatLimit(-1);
            if (isFocused && ellipsizeChanged) {
                // Restart the marquee after the ellipsize mode changed.
                tv.setSelected(false);
                tv.post(new ScrollRunnable(tv, 0));
            } else {
                tv.setSelected(isFocused);
            }
            if (vh.badge != null) {
                int ec = item.episodeCount;
                // A zero or negative count hides the badge.
                if (ec > 0) {
                    vh.badge.setText(vh.badge.getContext().getString(R.string.card_episode_count, ec));
                    vh.badge.setVisibility(View.VISIBLE);
                } else {
                    vh.badge.setVisibility(View.GONE);
                }
            }
            if (vh.rating != null) {
                double r = item.rating;
                // Ratings below 8.0 hide the label. Whole values drop the decimals and others keep
                // one digit in the default locale, e.g. 9.0 shows "9" and 8.7 shows "8.7".
                if (r >= 8.0) {
                    vh.rating.setText(r == (long) r
                            ? String.valueOf((long) r)
                            : String.format("%.1f", r));
                    vh.rating.setVisibility(View.VISIBLE);
                } else {
                    vh.rating.setVisibility(View.GONE);
                }
            }
            if (vh.badgeRow != null) {
                AppUtils.addBadgeChips(vh.badgeRow, item.badges);
            }
            if (vh.qualityBadge != null) {
                AppUtils.bindQualityBadge(vh.qualityBadge, item.quality);
            }
            if (vh.completedBadge != null) {
                boolean completed = item.completed;
                vh.completedBadge.setText(
                        vh.completedBadge.getContext().getString(R.string.badge_completed));
                vh.completedBadge.setVisibility(completed ? View.VISIBLE : View.GONE);
            }

            String posterUrl = item.posterUrl;
            // For an empty URL the Glide request on the reused view is cleared and its drawable
            // removed, so a recycled card does not keep the previous poster.
            if (posterUrl.length() > 0) {
                Glide.with(vh.posterImage)
                        .load(posterUrl)
                        .apply(CARD_IMAGE_OPTIONS)
                        .into(vh.posterImage);
            } else {
                Glide.with(vh.posterImage).clear(vh.posterImage);
                vh.posterImage.setImageDrawable(null);
            }

            View card = vh.itemView;
            // The listeners are replaced on each bind, so the click handler holds the item this
            // recycled card now shows.
            card.setOnFocusChangeListener(new FocusChangeListener2(this, 0, vh));
            card.setOnClickListener(new ClickHandler(this, 0, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MoreItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_more_tile, parent, false));
        }
        int layoutId = isLibraryLayout ? R.layout.item_poster_card_library : R.layout.item_poster_card;
        return new PosterCardViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false));
    }
}

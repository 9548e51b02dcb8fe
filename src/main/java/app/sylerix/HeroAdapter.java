/*
 * Adapter for hero thumbnails. g inflates item_hero_thumb into a HeroThumbViewHolder, and f binds
 * a MediaItem's title, badges, completed tag and image, then installs a MarqueeFocusListener and a
 * ClickDispatcher for that item. The title switches between end ellipsis and a repeating marquee
 * as focus changes, both here and in the focus listener. onItemSelected and onItemDeselected are
 * assigned from outside and called by that listener when focus is gained and lost.
 */
package app.sylerix;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.sylerix.data.MediaItem;
import com.mingming.tv.leanback.R;
import app.focus.ScrollRunnable;

import java.util.List;

public final class HeroAdapter extends androidx.recyclerview.widget.N_2 {
    /**
     * Thumbnails are decoded at 400x225, center-cropped, in RGB_565, which takes 2 bytes per pixel
     * instead of the 4 of ARGB_8888. A 400x225 image then needs about 180 KB rather than 360 KB.
     */
    public static final com.bumptech.glide.request.RequestOptions THUMB_OPTIONS;
    public static final ContentDiffCallback CROSSFADE;
    /**
     * Called with the item and its position when a row gains focus; when it is null, nothing is
     * reported.
     */
    public H2.p_2 onItemSelected;
    /**
     * Invoked when a row loses focus; it may be null.
     */
    public UiSupplier onItemDeselected;

    static {
        com.bumptech.glide.request.BaseRequestOptions options = ((com.bumptech.glide.request.RequestOptions) ((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().override(400, 225)).centerCrop()).format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        I2.i_2.d("format(...)", options);
        THUMB_OPTIONS = (com.bumptech.glide.request.RequestOptions) options;
        CROSSFADE = new ContentDiffCallback(2);
    }

    public HeroAdapter(androidx.recyclerview.widget.DiffUtil.ItemCallback config) {
        super(config);
    }

    @Override // androidx.recyclerview.widget.N_2
    public final void f(androidx.recyclerview.widget.u0_2 viewHolder, int position) {
        TextUtils.TruncateAt marquee;
        int changed;
        int visibility;
        HeroThumbViewHolder holder = (HeroThumbViewHolder) viewHolder;
        MediaItem item = (MediaItem) l(position);
        holder.titleView.setText(item.title);
        // Focus is read at bind time, so a holder that is rebound while focused shows the marquee
        // straight away.
        boolean focused = holder.a.isFocused();
        if (focused) {
            marquee = TextUtils.TruncateAt.MARQUEE;
        } else {
            marquee = TextUtils.TruncateAt.END;
        }
        // Ellipsize is written only when it differs, and changed records whether it did, which
        // chooses the selection path below.
        if (holder.titleView.getEllipsize() != marquee) {
            changed = 1;
        } else {
            changed = 0;
        }
        if (changed != 0) {
            holder.titleView.setEllipsize(marquee);
        }
        if (focused) {
            // A repeat limit of -1 makes the marquee repeat indefinitely.
            holder.titleView.setMarqueeRepeatLimit(-1);
        }
        // A marquee TextView scrolls only while selected. After a switch into marquee, selection
        // is cleared and a ScrollRunnable is posted instead of selecting at once; when nothing
        // changed, selection simply follows focus.
        if (focused && changed != 0) {
            holder.titleView.setSelected(false);
            holder.titleView.post(new ScrollRunnable(holder.titleView, 0));
        } else {
            holder.titleView.setSelected(focused);
        }
        AppUtils.addBadgeChips(holder.badgeRow, (List) item.badges);
        AppUtils.bindQualityBadge(holder.qualityBadge, item.quality);
        TextView textView = holder.completedBadge;
        I2.i_2.e("view", textView);
        textView.setText(textView.getContext().getString(R.string.badge_completed));
        // 0 is View.VISIBLE and 8 is View.GONE, so the tag takes no space for items that are not
        // completed.
        if (item.completed) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        textView.setVisibility(visibility);
        String imageUrl = item.posterUrl;
        // Falls back from posterUrl to imageUrl, and both must be non-null. If both are empty, the
        // pending load is cleared and the image set to null, so a recycled holder does not keep
        // the previous item's picture.
        if (imageUrl.length() == 0) {
            imageUrl = item.imageUrl;
        }
        if (imageUrl.length() > 0) {
            com.bumptech.glide.Glide.with(holder.thumbImage).load(imageUrl).apply(THUMB_OPTIONS).into(holder.thumbImage);
        } else {
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(holder.thumbImage);
            requestManager.getClass();
            requestManager.clear(holder.thumbImage);
            holder.thumbImage.setImageDrawable(null);
        }
        // Both listeners are replaced on each bind, so a recycled holder reports the item now
        // bound to it and not an earlier one.
        holder.a.setOnFocusChangeListener(new MarqueeFocusListener(holder, this, item, 0));
        holder.a.setOnClickListener(new ClickDispatcher(item, 2));
    }

    @Override // androidx.recyclerview.widget.N_2
    public final androidx.recyclerview.widget.u0_2 g(ViewGroup viewGroup, int viewType) {
        I2.i_2.e("parent", viewGroup);
        // attachToRoot is false because RecyclerView attaches the holder's view itself; the parent
        // is still passed so the XML layout params apply.
        View inflated = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hero_thumb, viewGroup, false);
        I2.i_2.d("inflate(...)", inflated);
        return new HeroThumbViewHolder(inflated);
    }
}

/*
 * RecyclerView adapter for channel cards: g inflates item_channel_card and wraps it in a
 * ChannelViewHolder, and f fills a holder from the MediaItem cast from l(position). A bind sets
 * the title, a channel number and a logo loaded by Glide with the shared requestOptions, and fresh
 * focus and click handlers. Item comparison goes through the ItemCallback given to the
 * constructor.
 */
package app.sylerix;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.sylerix.data.MediaItem;
import app.detail.EventHandler;
import app.focus.ScrollRunnable;

import com.mingming.tv.leanback.R;

public final class ChannelCardAdapter
        extends androidx.recyclerview.widget.N_2 {

    /**
     * Decodes each logo to fit 128 by 128 without cropping, and prefers RGB_565, which takes 2
     * bytes per pixel instead of 4.
     */
    public static final com.bumptech.glide.request.RequestOptions requestOptions =
            (com.bumptech.glide.request.RequestOptions)
                    new com.bumptech.glide.request.RequestOptions().override(128, 128)
                            .centerInside()
                            .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);

    public EventHandler eventHandler;

    @Override
    public androidx.recyclerview.widget.u0_2 g(
            ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view =
                LayoutInflater.from(
                        viewGroup.getContext()
                )
                .inflate(
                        R.layout.item_channel_card,
                        viewGroup,
                        false
                );

        return new ChannelViewHolder(view);
    }

    @Override
    public void f(androidx.recyclerview.widget.u0_2 viewHolder, int position) {
        final ChannelViewHolder holder =
                (ChannelViewHolder) viewHolder;

        MediaItem item = (MediaItem) l(position);

        holder.name.setText(item.title);

        // ── Marquee the name while focused, end-ellipsize otherwise ──
        final boolean focused = holder.a.isFocused();
        final TextUtils.TruncateAt ellipsize =
                focused
                ? TextUtils.TruncateAt.MARQUEE
                : TextUtils.TruncateAt.END;
        // Ellipsize is set only when it differs, so a rebind with an unchanged focus state leaves
        // the name's setting untouched.
        final boolean changed = (holder.name.getEllipsize() != ellipsize);

        if (changed) {
            holder.name.setEllipsize(ellipsize);
        }
        if (focused) {
            // A repeat limit of -1 makes the marquee repeat without end.
            holder.name.setMarqueeRepeatLimit(-1);
        }
        // On a fresh switch to marquee, the name is deselected and the ScrollRunnable is posted so
        // it runs after this bind returns; in every other case selection simply follows focus.
        if (focused && changed) {
            holder.name.setSelected(false);
            holder.name.post(
                    new ScrollRunnable(holder.name, 0));
        } else {
            holder.name.setSelected(focused);
        }

        // Falls back to the one-based list position when the item has no positive channel number,
        // e.g. channelNumber 0 at position 4 shows 5.
        int displayNum =
                item.channelNumber > 0
                        ? item.channelNumber
                        : position + 1;

        holder.number.setText(
                String.valueOf(displayNum)
        );

        // ── Logo load, or clear the image when there is no URL ──
        final String url = (item.posterUrl.length() != 0)
                ? item.posterUrl
                : item.imageUrl;
        final ImageView view = holder.logo;
        // Uses posterUrl, or imageUrl when posterUrl is empty. If both are empty, the else
        // branch blanks the image so a recycled card does not keep the previous logo.
        if (url.length() > 0) {
            com.bumptech.glide.Glide.with(view)
                    .load(url)
                    .apply(requestOptions)
                    .into(view);
        } else {
            com.bumptech.glide.RequestManager glide =
                    com.bumptech.glide.Glide.with(view);
            glide.clear(view);
            view.setImageDrawable(null);
        }

        // ── Focus + click listeners ──
        holder.a.setOnFocusChangeListener(new FocusChangeHandler(holder, 0));
        // Both listeners are replaced on every bind, so a recycled holder does not act on the item
        // it showed before.
        holder.a.setOnClickListener(new ClickHandler(this, 1, item));
    }

    public ChannelCardAdapter(
            androidx.recyclerview.widget.DiffUtil.ItemCallback
                    diffConfig) {
        super(diffConfig);
    }

    public ViewEventHandler owner;
    public String sectionTitle;

    public static final ContentDiffCallback diffCallback = new ContentDiffCallback(1);
}

/*
 * Binds one featured media item into a hero banner: bind fills the title, description and
 * backdrop, rebuilds up to three meta badges through setMetaBadge, and hands the trailer URL to
 * the preview video view. The constructor wires a two-row thumbnail grid to a HeroAdapter and
 * registers this holder with the adapter's selection and deselection hooks. startAutoScroll and
 * stopAutoScroll share the handler and autoScrollTask fields. startAutoScroll always stops first,
 * and when there are at least two items it schedules one task on the main looper six seconds
 * later. stopAutoScroll removes that pending task and clears both fields.
 */
package app.sylerix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import callbacks.SelectionCallback;
import app.sylerix.data.MediaItem;
import hero.video.HeroVideoView;
import tasks.AutoScrollTask;
import theme.ThemeColors;

import com.mingming.tv.leanback.R;

import java.util.Arrays;
import java.util.List;

public final class HeroViewHolder extends androidx.recyclerview.widget.u0_2 {
    public final HeroAdapter adapter;
    public final TextView descriptionView;
    public HeroVideoView heroVideo;
    public AutoScrollTask autoScrollTask;
    public final Context context;
    public int index;
    /**
     * Typed as Object but cast to java.util.List by startAutoScroll, so anything stored here must
     * be a List or that cast fails.
     */
    public Object items;
    public Handler handler;
    public MediaItem item;
    public final ImageView backdrop;
    public boolean autoScrolling;
    public final View itemView;
    /**
     * Three lazily created badge slots filled by bind: slot 0 holds year and genre, slot 1 the
     * rating and slot 2 the episode count. A null slot means that badge has not been needed yet.
     */
    public final TextView[] metaViews;
    public final LinearLayout metaRow;
    public final TextView titleView;
    public final HorizontalGridView thumbGrid;

    public HeroViewHolder(View rootView) {
        super(rootView);
        View backdropById = rootView.findViewById(R.id.hero_backdrop);
        I2.i_2.d("findViewById(...)", backdropById);
        this.backdrop = (ImageView) backdropById;
        View titleById = rootView.findViewById(R.id.hero_title);
        I2.i_2.d("findViewById(...)", titleById);
        this.titleView = (TextView) titleById;
        View descriptionById = rootView.findViewById(R.id.hero_description);
        I2.i_2.d("findViewById(...)", descriptionById);
        this.descriptionView = (TextView) descriptionById;
        View metaById = rootView.findViewById(R.id.hero_meta);
        I2.i_2.d("findViewById(...)", metaById);
        this.metaRow = (LinearLayout) metaById;
        View gridById = rootView.findViewById(R.id.hero_thumb_grid);
        I2.i_2.d("findViewById(...)", gridById);
        this.thumbGrid = (HorizontalGridView) gridById;
        HeroAdapter heroAdapter = new HeroAdapter(HeroAdapter.CROSSFADE);
        this.adapter = heroAdapter;
        Context context = rootView.getContext();
        I2.i_2.d("getContext(...)", context);
        this.context = context;
        this.itemView = rootView;
        this.metaViews = new TextView[3];
        this.items = w2.o_2.i;
        // Two rows of thumbnails scroll horizontally, separated by the hero_thumb_gap dimension in
        // pixels.
        this.thumbGrid.setNumRows(2);
        this.thumbGrid.setItemSpacing(context.getResources().getDimensionPixelSize(R.dimen.hero_thumb_gap));
        this.thumbGrid.setAdapter(heroAdapter);
        // Both adapter hooks receive this holder, so grid selection events can reach the banner
        // fields.
        heroAdapter.onItemSelected = new SelectionCallback(this, 1);
        heroAdapter.onItemDeselected = new UiSupplier(this, 2);
        // The hero row's preview video plays over the backdrop (hero_video, hero_backdrop).
        this.heroVideo = new HeroVideoView(rootView);
    }

    /**
     * Shows text in badge slot badgeIndex, creating the TextView on first use. The highlight flag
     * only styles a badge when it is created, so later calls for the same slot keep that first
     * style. Badges are appended to metaRow in creation order: if the first bound item has a
     * rating but no year or genre, the rating badge is added first and a later year badge lands
     * after it.
     */
    public final void setMetaBadge(int badgeIndex, String text, boolean highlight) {
        // A null text hides the badge with GONE instead of removing it, so it takes no room in the
        // row and can be shown again without being rebuilt.
        if (text == null) {
            View view = this.metaViews[badgeIndex];
            if (view != null) {
                view.setVisibility(8);
            }
            return;
        }
        TextView textView = this.metaViews[badgeIndex];
        if (textView == null) {
            // The badge wraps its content in both directions, with an end margin of spacing_2
            // before the next badge; the text size is set in pixels from hero_meta_size.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginEnd(this.context.getResources().getDimensionPixelSize(R.dimen.spacing_2));
            textView = new TextView(this.context);
            Context context = this.context;
            textView.setTextSize(0, context.getResources().getDimensionPixelSize(R.dimen.hero_meta_size));
            textView.setLayoutParams(layoutParams);
            int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.spacing_3);
            int verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.spacing_0_5);
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // Highlighted badges get the rating colour, the bg_hero_rating background and a bold
            // version of the current typeface; the others get the tag colour and bg_tag.
            if (highlight) {
                textView.setTextColor(ThemeColors.ratingTextColor(context));
                textView.setBackgroundResource(R.drawable.bg_hero_rating);
                TextView badge = textView;
                badge.setTypeface(badge.getTypeface(), 1);
            } else {
                textView.setTextColor(ThemeColors.tagTextColor(context));
                textView.setBackgroundResource(R.drawable.bg_tag);
            }
            this.metaViews[badgeIndex] = textView;
            this.metaRow.addView(textView);
        }
        textView.setText(text);
        // Setting VISIBLE again is needed because an earlier bind may have hidden this slot.
        textView.setVisibility(0);
    }

    public final void startAutoScroll() {
        // Stopping first means repeated calls replace the task this method posted rather than
        // piling up new ones.
        stopAutoScroll();
        // With zero or one item there is nothing to scroll to, so nothing is scheduled and the
        // fields stay null from the stop call.
        if (((List) this.items).size() <= 1) {
            return;
        }
        // The main-looper Handler is stored so stopAutoScroll can cancel the task on the same
        // handler; the first run comes 6000 ms after this call.
        Handler handler = new Handler(Looper.getMainLooper());
        this.handler = handler;
        this.autoScrollTask = new AutoScrollTask(7, this, handler, false);
        Handler mainHandler = this.handler;
        Runnable runnable = this.autoScrollTask;
        mainHandler.postDelayed(runnable, 6000L);
    }

    /**
     * Cancels the pending auto-scroll task, if any, and clears the handler and task; with nothing
     * scheduled it only clears fields that are already null.
     */
    public final void stopAutoScroll() {
        Runnable runnable = this.autoScrollTask;
        if (runnable != null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        this.autoScrollTask = null;
        this.handler = null;
    }

    /**
     * item.backdropUrl, posterUrl and genre are read with length(), so none of them may be null.
     */
    public final void bind(MediaItem item) {
        int count;
        this.item = item;
        this.titleView.setText(item.title);
        this.descriptionView.setText(item.description);
        String imageUrl = item.backdropUrl;
        // An empty backdrop URL falls back to the poster URL.
        if (imageUrl.length() == 0) {
            imageUrl = item.posterUrl;
        }
        if (imageUrl.length() > 0) {
            com.bumptech.glide.Glide.with(this.backdrop).load(imageUrl).apply(SectionAdapter.options).into(this.backdrop);
        } else {
            // Clearing the image when both URLs are empty keeps a reused holder from showing the
            // previous item's picture.
            this.backdrop.setImageDrawable(null);
        }
        // Badge 0 joins a positive year and a non-empty genre with " · ". Year 2021 with genre
        // Drama gives "2021 · Drama", genre alone gives "Drama", and neither gives an empty
        // string, which becomes null so the badge hides.
        StringBuilder sb = new StringBuilder();
        int year = item.year;
        if (year > 0) {
            sb.append(year);
        }
        String genre = item.genre;
        if (genre.length() > 0) {
            if (sb.length() > 0) {
                sb.append(" · ");
            }
            sb.append(genre);
        }
        String yearAndGenre = sb.toString();
        I2.i_2.d("toString(...)", yearAndGenre);
        setMetaBadge(0, yearAndGenre.length() == 0 ? null : yearAndGenre, false);
        double rating = item.rating;
        String episodeText = null;
        // A positive rating shows without decimals when it is whole and with one decimal
        // otherwise, so 8.0 gives "8" and 7.46 gives "7.5". Zero or less gives null and hides
        // badge 1. String.format uses the default locale here, so the decimal separator follows
        // that locale.
        String format = rating > 0.0d ? rating == ((double) ((long) rating)) ? String.valueOf((long) rating) : String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(rating)}, 1)) : null;
        setMetaBadge(1, format, true);
        int episodeCount = item.episodeCount;
        // Only a positive episode count fills badge 2 through the card_episode_count string;
        // otherwise episodeText stays null and the badge hides.
        if (episodeCount > 0) {
            Context context = this.itemView.getContext();
            count = episodeCount;
            episodeText = context.getString(R.string.card_episode_count, Integer.valueOf(count));
        }
        setMetaBadge(2, episodeText, false);
        HeroVideoView heroPlaybackListener = this.heroVideo;
        // heroVideo is a public, non-final field, so it is checked before the trailer URL is
        // passed on.
        if (heroPlaybackListener == null) {
            return;
        }
        heroPlaybackListener.load(item.trailerUrl);
    }
}

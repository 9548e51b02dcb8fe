/*
 * Draws a five-row channel dial centred on the selected channel and fades it in and out. The
 * constructor caches each row's container and two text views in PlayerHelper holders, then fixes
 * each row's scale, alpha and text style by its distance from the centre. showChannels fills the
 * rows with a wrap-around window of the list, showMessage uses only the centre row, and hide fades
 * the root out. The listener hears true when the panel appears and false when hiding starts.
 */
package app.guide;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sylerix.ViewEventHandler;
import app.player.DispatchRunnable2;

import channel.PlayerHelper;

import com.mingming.tv.leanback.R;

import runtime.Intrinsics;

import collections.ListUtils2;

import compat.ColorResolver;

import java.util.List;

public final class DialPanel implements ChannelPanel {
    public final View rootView;
    public final ViewEventHandler listener;
    public final PlayerHelper[] rows;
    public final int accentColor;
    public final View dialCardView;

    public DialPanel(View rootView, ViewEventHandler listener) {
        this.rootView = rootView;
        this.listener = listener;
        Context context = rootView.getContext();
        TypedValue typedValue = new TypedValue();
        // Uses the theme's colorAccent when it resolves, and otherwise the brand_500 colour
        // resource.
        boolean success = context.getTheme().resolveAttribute(android.R.attr.colorAccent, typedValue, true);
        int color = success ? typedValue.data : ColorResolver.getColor(context, R.color.brand_500);

        accentColor = color;
        View v = rootView.findViewById(R.id.dialCard);
        Intrinsics.checkNotNullValue("findViewById(...)", v);
        dialCardView = v;

        PlayerHelper[] rows = new PlayerHelper[5];
        for (int i = 0; i < 5; i++) {
            // Row i pairs dialRow i with dialNum i and dialName i, so the three id arrays must
            // keep the same order.
            int rowId = new int[]{R.id.dialRow0, R.id.dialRow1, R.id.dialRow2, R.id.dialRow3, R.id.dialRow4}[i];
            v = this.rootView.findViewById(rowId);
            Intrinsics.checkNotNullValue("findViewById(...)", v);

            LinearLayout host = (LinearLayout) v;

            int numId = new int[]{R.id.dialNum0, R.id.dialNum1, R.id.dialNum2, R.id.dialNum3, R.id.dialNum4}[i];
            v = this.rootView.findViewById(numId);
            Intrinsics.checkNotNullValue("findViewById(...)", v);

            TextView target = (TextView) v;

            int nameId = new int[]{R.id.dialName0, R.id.dialName1, R.id.dialName2, R.id.dialName3, R.id.dialName4}[i];
            v = this.rootView.findViewById(nameId);
            Intrinsics.checkNotNullValue("findViewById(...)", v);

            TextView view = (TextView) v;

            rows[i] = new PlayerHelper(host, target, view);
        }
        this.rows = rows;
        // Rows further from the centre row are drawn smaller and fainter.
        for (int i = 0; i < 5; i++) {
            // offset runs from -2 to 2, and index 2 is the centre row at offset 0.
            int offset = i - 2;

            PlayerHelper row = rows[i];
            // For offset ±2, the cosine input is 0.8 (cos ≈ 0.70) and the alpha input is 1 − 0.6 =
            // 0.4; for ±1 they are 0.4 (cos ≈ 0.92) and 0.7. Both go to d_2.n with the bounds
            // shown.
            float cosine = (float) Math.cos((0.4f * offset));
            float scale = com.bumptech.glide.d_2.n(cosine, 0.6f, 1.0f);
            float alpha = com.bumptech.glide.d_2.n(1.0f - (Math.abs(offset) * 0.3f), 0.2f, 1.0f);


            ((LinearLayout) row.host).setScaleX(scale);
            ((LinearLayout) row.host).setScaleY(scale);
            ((LinearLayout) row.host).setAlpha(alpha);


            TextView tv = (TextView) row.target;

            // Only the centre row gets a larger bold number in the accent colour and a bold white
            // name; the other rows use 18sp regular text in fixed colours.
            if (offset == 0) {
                tv.setTextSize(28.0f);

                tv.setTextColor(accentColor);
                tv.setTypeface(boldTypeface);

                tv = (TextView) row.view;
                tv.setTextSize(20.0f);
                tv.setTextColor(-1);
                tv.setTypeface(boldTypeface);
            } else {
                tv.setTextSize(18.0f);
                tv.setTextColor(-1711276033);
                tv.setTypeface(regularTypeface);

                tv = (TextView) row.view;
                tv.setTextSize(18.0f);
                tv.setTextColor(-2130706433);
                tv.setTypeface(regularTypeface);
            }
        }

        dialCardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
    public static final Typeface boldTypeface;
    public static final Typeface regularTypeface;

    static {
        boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        Typeface defaultTypeface = Typeface.DEFAULT;
        Intrinsics.checkNotNullValue("DEFAULT", defaultTypeface);
        regularTypeface = defaultTypeface;
    }


    @Override
    public void showMessage(String message) {
        PlayerHelper currentRow;
        for (int i = 0; i < 5; i++) {

            currentRow = rows[i];

            // Index 2 is the centre row: it shows the message with an empty number, while the
            // other four rows turn invisible.
            if (i == 2) {
                if (((LinearLayout) currentRow.host).getVisibility() != View.VISIBLE) {
                    ((LinearLayout) currentRow.host).setVisibility(View.VISIBLE);
                }
                ((TextView) currentRow.target).setText("");

                ((TextView) currentRow.view).setText(message);
            } else if (((LinearLayout) currentRow.host).getVisibility() != View.INVISIBLE) {
                ((LinearLayout) currentRow.host).setVisibility(View.INVISIBLE);
            }
            // Clearing every row's cached contentId forces the next showChannels to rewrite the
            // text that the message replaced.
            currentRow.extra = null;
        }
        View view = rootView;
        
        // The fade-in and listener.invoke(true) happen only when the panel was not visible, so
        // repeated calls while it is shown just update the text.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0.0f);
            view = rootView;
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .alpha(1.0f)
                    .setDuration(120L)
                    .start();

            listener.invoke(true);
        }
    }

    @Override
    public void showChannels(int selectedIndex, List channels) {
        // An empty list hides the panel instead of drawing rows.
        if (channels.isEmpty()) {
            hide();
            return;
        }
        for (int i = 0; i < 5; i++) {
            int channelsSize;
            channelsSize = channels.size();
            int idx;
            if (channelsSize <= 0) {
                idx = 0;
            } else {
                // Wraps around the list. With 10 channels and selectedIndex 0, row 0 gets ((-2 %
                // 10) + 10) % 10 = 8 and row 1 gets 9. Lists shorter than five therefore repeat
                // channels across rows.
                idx = ((i - 2 + selectedIndex) % channelsSize + channelsSize) % channelsSize;
            }
            PanelChannel channel = (PanelChannel) ListUtils2.getOrNull(idx, channels);

            PlayerHelper holder = rows[i];
            if (channel == null) {
                if (((LinearLayout) holder.host).getVisibility() != View.INVISIBLE) {
                    ((LinearLayout) holder.host).setVisibility(View.INVISIBLE);
                }
                holder.extra = null;
            } else {
                if (((LinearLayout) holder.host).getVisibility() != View.VISIBLE) {
                    ((LinearLayout) holder.host).setVisibility(View.VISIBLE);
                }
                // Text is rewritten only when the row's cached contentId differs. A channel number
                // of zero or less leaves the number blank.
                if (!Intrinsics.areEqual(holder.extra, channel.contentId)) {
                    String numStr = channel.number > 0
                            ? String.valueOf(channel.number)
                            : "";
                    ((TextView) holder.target).setText(numStr);
                    ((TextView) holder.view).setText(channel.title);
                    holder.extra = channel.contentId;
                }
            }
        }
        View rootView = this.rootView;
        // Fades in and notifies as showMessage does.
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setAlpha(0.0f);
            rootView = this.rootView;
            rootView.setVisibility(View.VISIBLE);
            rootView.animate()
                    .alpha(1.0f)
                    .setDuration(120L)
                    .start();
            listener.invoke(true);
        }
    }

    @Override
    public void hide() {
        // A panel that is not VISIBLE is left as it is, and the listener is not notified.
        if (rootView.getVisibility() != View.VISIBLE) {

            return;
        }
        // The root stays VISIBLE while the 120 ms fade runs, so isVisible still returns true
        // during it; the listener hears false at once, before the fade ends.
        rootView.animate()
                .alpha(0.0f)
                .setDuration(120L)
                .withEndAction(new DispatchRunnable2(this, 16))
                .start();

        listener.invoke(false);
    }

    @Override
    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }
}

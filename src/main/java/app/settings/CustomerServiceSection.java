/*
 * Builds a tool page with a titled row of contact cards inside a horizontal scroller, plus a
 * one-line info hint below the row, and steers focus across those cards. The constructor lays out
 * the views and adds to cards the list returned for the inner row. scrollToTop and moveFocus later
 * read that list by index, so its order is the focus order between cards.
 */
package app.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import app.collections.ListUtils2;
import dev.melsavia.tv.ui.yogurt.common.YgHScroll;

import java.util.ArrayList;

/** The contact cards and their hint. */
public final class CustomerServiceSection extends ToolPage {

    /**
     * Focus targets in order: scrollToTop uses the first, and moveFocus steps by index through the
     * list.
     */
    public final ArrayList cards;

    public CustomerServiceSection(final Context context) {
        super(context, R.string.yg_cs_title, ToolTitleStyle.ICON);
        this.cards = new ArrayList();
        // The title icon from ToolPage's layout gets its drawable and the page's foreground tint,
        // then is made visible.
        final ImageView imageView = this.rootView.findViewById(R.id.yg_tool_title_icon);
        imageView.setImageResource(R.drawable.yg_ic_tool_customer_service);
        imageView.setImageTintList(ColorStateList.valueOf(this.colors.foreground));
        imageView.setVisibility(0);
        final YgHScroll item = new YgHScroll(context, null);
        item.setHorizontalScrollBarEnabled(false);
        item.setFillViewport(true);
        item.setClipChildren(false);
        item.setClipToPadding(false);
        item.setOverScrollMode(2);
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(1);
        linearLayout.setClipChildren(false);
        linearLayout.setClipToPadding(false);
        final Resources resources = this.resources;
        // The row is padded by the focus glow radius on every side. Clipping is off on both the
        // scroller and the row, so a focused card's glow is not cut at their edges.
        final int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.yg_focus_glow_radius);
        linearLayout.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        item.addView((View)linearLayout, new FrameLayout.LayoutParams(-1, -2));
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        // Subtracting the glow radius cancels the row's top padding, so the cards themselves start
        // at yg_cs_cards_top. For example, a 40px offset with an 8px glow gives a 32px margin plus
        // 8px of padding.
        params.topMargin = resources.getDimensionPixelSize(R.dimen.yg_cs_cards_top) -
                resources.getDimensionPixelSize(R.dimen.yg_focus_glow_radius);
        this.contentFrame.addView((View)item, (ViewGroup.LayoutParams)params);
        // cards must be filled before scrollToTop or moveFocus run. While it is empty, focus goes
        // to the root view instead.
        this.cards.addAll(com.bumptech.glide.c_2.b(context, (ViewGroup)linearLayout, CardSlot.TOOL_PAGE));
        final LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        final Resources resources2 = this.resources;
        // The info icon is a square whose side is yg_cs_hint_icon, kept apart from the text by
        // yg_cs_hint_icon_gap.
        final int dimensionPixelSize2 = resources2.getDimensionPixelSize(R.dimen.yg_cs_hint_icon);
        final ImageView imageView2 = new ImageView(context);
        imageView2.setImageResource(R.drawable.yg_ic_info);
        imageView2.setImageTintList(ColorStateList.valueOf(this.colors.foreground));
        imageView2.setImportantForAccessibility(2);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize2, dimensionPixelSize2);
        layoutParams.setMarginEnd(resources2.getDimensionPixelSize(R.dimen.yg_cs_hint_icon_gap));
        linearLayout2.addView((View)imageView2, (ViewGroup.LayoutParams)layoutParams);
        final TextView textView = new TextView(context);
        textView.setText(R.string.yg_cs_hint);
        textView.setTextColor(this.colors.foreground);
        textView.setTextSize(0, resources2.getDimension(R.dimen.yg_cs_hint_text));
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(1);
        linearLayout2.addView((View)textView);
        // yg_cs_hint_top places the hint in the content frame on its own, independent of the card
        // row's margin.
        final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2, 49);
        layoutParams2.topMargin = resources2.getDimensionPixelSize(R.dimen.yg_cs_hint_top);
        this.contentFrame.addView((View)linearLayout2, (ViewGroup.LayoutParams)layoutParams2);
    }

    @Override
    public final void scrollToTop() {
        // With no cards, focus falls back to the root view, so the page can still take focus.
        final View view = (View) ListUtils2.firstOrNull(this.cards);
        if (view != null) {
            view.requestFocus();
        }
        else {
            this.rootView.requestFocus();
        }
    }

    /** Moves focus between the cards: 2 to the previous card, 3 to the next. */
    @Override
    public final void moveFocus(final View view, final int n) {
        // A view that is not in cards (index -1) resets focus to the first card.
        final int index = this.cards.indexOf(view);
        if (index < 0) {
            this.scrollToTop();
            return;
        }
        // When the neighbour lookup yields null, focus stays where it is. Values of n other than 2
        // and 3 are ignored.
        if (n == 2) {
            final int n2 = index - 1;
            final View view2 = (View) ListUtils2.getOrNull(n2, this.cards);
            if (view2 != null) {
                view2.requestFocus();
            }
        }
        else if (n == 3) {
            final int n3 = index + 1;
            final View view3 = (View) ListUtils2.getOrNull(n3, this.cards);
            if (view3 != null) {
                view3.requestFocus();
            }
        }
    }
}

/*
 * Builds the filter screen's header row with one focusable tab for each of the two title strings.
 * Each tab gets a focus-state background, a text label, a focus effect and a click listener that
 * carries its index. tabs keeps the created tabs in title order, so index 0 is the filter title
 * and index 1 is the search title.
 */
package app.settings;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.d0_2;
import androidx.recyclerview.widget.u0_2;

import com.mingming.tv.leanback.R;

import app.collections.ArrayUtils;
import app.collections.Collections2;
import app.compat.ColorResolver;
import app.gift.ActionCallback;
import app.guide.ActionClickListener;
import ui.FocusUtils;
import ui.ThemeTokens;

import java.util.ArrayList;
import java.util.Iterator;

public final class FilterHeaderSection extends u0_2 {

    /**
     * Tab views in title order; each index matches the one given to that tab's
     * ActionClickListener.
     */
    public final ArrayList tabs;

    public FilterHeaderSection(final FilterViewModel filterViewModel) {
        this(filterViewModel, new LinearLayout(filterViewModel.context));
    }

    private FilterHeaderSection(final FilterViewModel filterViewModel, final LinearLayout linearLayout) {
        super(linearLayout);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(80);
        linearLayout.setClipChildren(false);
        linearLayout.setClipToPadding(false);
        final Resources resources = filterViewModel.resources;
        final int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.yg_filter_chip_pad_h);
        linearLayout.setLayoutParams(new d0_2(-1, resources.getDimensionPixelSize(R.dimen.yg_filter_header_h)));
        // The start padding is contentStart minus the tab's text padding, so the first label's
        // text lines up with contentStart. For example, contentStart 96 and padding 16 give 80px
        // of row padding plus a 16px text inset.
        linearLayout.setPadding(filterViewModel.contentStart - dimensionPixelSize, 0, 0,
                resources.getDimensionPixelSize(R.dimen.yg_filter_header_pad_bottom));

        final Iterable titles = ArrayUtils.listOf(new Integer[]{
                R.string.library_filter_title,
                R.string.tab_search
        });
        // Pre-sized from the number of titles.
        final ArrayList<FrameLayout> list = new ArrayList<FrameLayout>(Collections2.sizeOrDefault(titles));
        final Iterator iterator = titles.iterator();
        int n = 0;
        while (iterator.hasNext()) {
            final int n2 = n + 1;
            // Guard on the running index; throwIndexOverflow throws.
            if (n < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            final int intValue = ((Number) iterator.next()).intValue();
            final FrameLayout child = new FrameLayout(filterViewModel.context);
            child.setFocusable(true);
            // Focusable for key navigation but not in touch mode.
            child.setFocusableInTouchMode(false);

            // Only a focused-state entry is added, so an unfocused tab draws no background.
            final StateListDrawable background = new StateListDrawable();
            final int[] stateSet = { android.R.attr.state_focused };
            final GradientDrawable gradientDrawable = new GradientDrawable();
            final ThemeTokens theme = filterViewModel.theme;
            gradientDrawable.setColor(theme.focusBackground);
            // The theme's button radius shapes both the focus background and the focus effect
            // applied below.
            final float radius = theme.radiusButton;
            gradientDrawable.setCornerRadius(radius);
            background.addState(stateSet, gradientDrawable);
            child.setBackground(background);
            final TextView textView = new TextView(filterViewModel.context);
            textView.setText(intValue);
            textView.setTextSize(0, resources.getDimension(R.dimen.yg_filter_header_text));
            textView.setTextColor(ColorResolver.getColor(filterViewModel.context, R.color.yg_card_title));
            textView.setIncludeFontPadding(false);
            textView.setMaxLines(1);
            // Vertical padding is half the horizontal: 16px tab padding gives the text 16px left
            // and right and 8px top and bottom.
            final int n3 = dimensionPixelSize / 2;
            textView.setPadding(dimensionPixelSize, n3, dimensionPixelSize, n3);
            child.addView((View)textView, new FrameLayout.LayoutParams(-2, -2));
            final DecelerateInterpolator decelerateInterpolator = FocusUtils.decelerateInterpolator;
            final ActionCallback actionCallback = new ActionCallback(textView, 2, filterViewModel);
            FocusUtils.applyFocusEffectDefault(child, radius, actionCallback, 4);
            // n is the tab's index, so the listener can tell the two tabs apart.
            child.setOnClickListener((View.OnClickListener)new ActionClickListener(n, filterViewModel));
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            // The first tab starts flush. Later tabs subtract both sides' text padding from the
            // gap, so the space between labels equals yg_filter_header_gap: a 40px gap with 16px
            // padding gives an 8px margin.
            if (n == 0) {
                layoutParams.setMarginStart(0);
            }
            else {
                layoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.yg_filter_header_gap) - 2 * dimensionPixelSize);
            }
            linearLayout.addView((View)child, (ViewGroup.LayoutParams)layoutParams);
            list.add(child);
            n = n2;
        }
        this.tabs = list;
    }
}

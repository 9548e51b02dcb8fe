/*
 * Section of the filter screen that keeps one row of option chips per facet of the shared
 * FilterViewModel and restyles them from the view model's current selections. focusChipAt and
 * refreshSelection both index chipRows by the same position used for viewModel.facets, so the two
 * lists must be in the same order. Each row must have no more chips than its facet has options.
 * Styling values are read once in the constructor from resources and the theme.
 */
package app.settings;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.d0_2;
import androidx.recyclerview.widget.u0_2;

import com.mingming.tv.leanback.R;

import app.sylerix.data.Facet;
import app.sylerix.data.FilterOption;
import app.collections.ArrayUtils;
import app.collections.ListUtils2;
import app.compat.ColorResolver;
import ui.ThemeTokens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Facet chip rows; each entry of {@link #chipRows} holds the option chips of one facet.
 */
public final class FilterChipSection extends u0_2 {

    public final FilterViewModel viewModel;
    /**
     * Chip corner radius, stroke and colour are read once here and reused for every background
     * that refreshSelection builds.
     */
    public final float cornerRadius;
    public final int strokeWidth;
    public final int chipGap;
    public final int strokeColor;
    public final ArrayList chipRows;
    public Object boundFacets;
    /** Chips grow by the theme's focus scale. */
    public final float focusScale;
    public final LinearLayout container;

    public FilterChipSection(final FilterViewModel filterViewModel) {
        this(filterViewModel, new LinearLayout(filterViewModel.context));
    }

    private FilterChipSection(final FilterViewModel filterViewModel, final LinearLayout linearLayout) {
        super(linearLayout);
        final int n = 1;
        this.viewModel = filterViewModel;
        this.container = linearLayout;
        this.chipRows = new ArrayList<List<FrameLayout>>();
        this.focusScale = filterViewModel.theme.focusScale;
        this.cornerRadius = filterViewModel.resources.getDimension(R.dimen.yg_filter_chip_radius);
        this.strokeWidth = filterViewModel.resources.getDimensionPixelSize(R.dimen.yg_filter_chip_stroke);
        this.chipGap = filterViewModel.resources.getDimensionPixelSize(R.dimen.yg_filter_chip_gap);
        this.strokeColor = ColorResolver.getColor(filterViewModel.context, R.color.yg_filter_chip_stroke);
        linearLayout.setOrientation(n);
        // Clipping is disabled so chips enlarged on focus are not cut at the container's edges.
        linearLayout.setClipChildren(false);
        linearLayout.setClipToPadding(false);
        linearLayout.setLayoutParams(new d0_2(-1, -2));
    }

    /** Focuses the selected chip of the row, or its first chip when none is selected. */
    public final boolean focusChipAt(final int n) {
        // An index with no row, or a row with no chips, returns false.
        final List list = (List) ListUtils2.getOrNull(n, this.chipRows);
        if (list == null) {
            return false;
        }
        // Linear scan for the first selected chip; when the iterator runs out, next is set to null
        // to mean none is selected.
        final Iterator iterator = list.iterator();
        Object next;
        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
        } while (!((FrameLayout) next).isSelected());
        View frameLayout = (FrameLayout) next;
        if (frameLayout == null) {
            frameLayout = (FrameLayout) ListUtils2.firstOrNull(list);
            if (frameLayout == null) {
                return false;
            }
        }
        // The result is requestFocus()'s own answer, so a chip that cannot take focus also yields
        // false.
        return frameLayout.requestFocus();
    }

    /** Updates the selected state and background of every chip in the row. */
    public final void refreshSelection(final int n) {
        final FilterViewModel filterViewModel = this.viewModel;
        // Both the facet and the chip row must exist at index n; if either is missing, no chip is
        // touched.
        final Facet facet = (Facet) ListUtils2.getOrNull(n, (List) filterViewModel.facets);
        if (facet == null) {
            return;
        }
        final List list = (List) ListUtils2.getOrNull(n, this.chipRows);
        if (list == null) {
            return;
        }
        int n2 = 0;
        // Chips match options by position: the k-th chip reflects facet.options[k], so get throws
        // if the row has more chips than options.
        for (final Object item : list) {
            final int n3 = n2 + 1;
            // Guard on the running index; throwIndexOverflow throws, so the following throw is
            // never reached.
            if (n2 < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            final FrameLayout frameLayout = (FrameLayout) item;
            final String code = ((FilterOption) facet.options.get(n2)).code;
            // With a non-empty selection set for this facet kind, a chip is selected when its code
            // is in the set. With no set or an empty one, only the chip whose code equals the
            // facet's default is selected. For example, selections {a, c} select chips a and c; no
            // selections select just the default option.
            final LinkedHashSet set = (LinkedHashSet) filterViewModel.selections.get(facet.kind);
            boolean selected;
            if (set != null && !set.isEmpty()) {
                selected = set.contains(code);
            }
            else {
                selected = code.equals(FilterViewModel.defaultValueFor(facet));
            }
            frameLayout.setSelected(selected);
            // A new StateListDrawable per chip: the focused entry is added first, and the empty
            // state set, added last, matches every other state, because the first matching entry
            // wins.
            final StateListDrawable background = new StateListDrawable();
            final int[] stateSet = { android.R.attr.state_focused };
            final GradientDrawable gradientDrawable = new GradientDrawable();
            final ThemeTokens theme = filterViewModel.theme;
            gradientDrawable.setColor(theme.focusBackground);
            final float radius = this.cornerRadius;
            gradientDrawable.setCornerRadius(radius);
            background.addState(stateSet, gradientDrawable);
            final int[] stateSet2 = new int[0];
            final GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setCornerRadius(radius);
            // Unfocused selected chips get a solid surface fill; unselected ones get only the
            // outline stroke.
            if (selected) {
                gradientDrawable2.setColor(theme.surface);
            }
            else {
                gradientDrawable2.setStroke(this.strokeWidth, this.strokeColor);
            }
            background.addState(stateSet2, gradientDrawable2);
            frameLayout.setBackground(background);
            n2 = n3;
        }
    }
}

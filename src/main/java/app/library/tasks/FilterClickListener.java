/*
 * Handles clicks for LibraryActivity, with kind choosing the action. Kind 0 rebuilds the filter
 * map with only the default sort, refreshes the views and reloads results; any other kind shows or
 * hides the filter overlay.
 */
package app.library.tasks;

import android.view.View;

import dev.melsavia.tv.ui.library.LibraryActivity;

import java.util.LinkedHashMap;

import java.util.Collections;
import java.util.LinkedHashSet;

public final class FilterClickListener implements View.OnClickListener {
    public final int kind;
    public final LibraryActivity activity;

    public FilterClickListener(LibraryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LibraryActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    // Reset all filters, keeping only the default sort.
                    LinkedHashMap selected = activity.getSelectedFilters();
                    selected.clear();
                    // A new LinkedHashSet wraps the singleton so the stored set stays mutable,
                    // since Collections.singleton returns an immutable set.
                    selected.put("sort", new LinkedHashSet<>(Collections.singleton(activity.getDefaultSort())));
                    activity.refreshFilterSelection();
                    activity.renderSummaryChips();
                    activity.setQueryApplied(true);
                    // fetchResults runs last, after the map, the selection views and the applied
                    // flag have all been reset.
                    activity.fetchResults(true, true);
                    return;
                }
            default:
                {
                    // Toggle the filter overlay.
                    View overlay = activity.filterOverlay;
                    // Visibility is inverted: a VISIBLE overlay is hidden, and one that is
                    // INVISIBLE or GONE is shown.
                    activity.setFilterOverlayVisible(overlay.getVisibility() != View.VISIBLE);
                    return;
                }
        }
    }
}

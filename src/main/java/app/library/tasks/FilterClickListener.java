package app.library.tasks;

import android.view.View;

import dev.melsavia.tv.ui.library.LibraryActivity;

import java.util.LinkedHashMap;

import util.Lists;

/**
 * Kind 0 resets the filters; any other kind toggles the overlay.
 */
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
                    LinkedHashMap selected = activity.selectedFilters;
                    selected.clear();
                    // The map is never left empty after a reset: "sort" is put back with the
                    // default sort as its only value.
                    selected.put("sort", Lists.listOf(new String[]{activity.defaultSort}));
                    activity.refreshFilterGroups();
                    activity.refreshQuickChips();
                    // Set before loadLibrary, so the reload runs with the flag already set.
                    activity.filtersChanged = true;
                    activity.loadLibrary(true, true);
                    return;
                }
            default:
                {
                    // Toggle the filter overlay.
                    View overlay = activity.filterOverlay;
                    // Anything other than VISIBLE, whether INVISIBLE or GONE, counts as hidden and
                    // gets shown.
                    activity.setFilterOverlayVisible(overlay.getVisibility() != View.VISIBLE);
                    return;
                }
        }
    }
}

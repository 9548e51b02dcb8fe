/*
 * Handles a click by toggling one fixed option of one fixed facet in LibraryActivity. Kind 0
 * passes true as toggleFilterValue's third argument, and any other kind passes false, so one class
 * serves both variants.
 */
package app.library.tasks;

import android.view.View;

import app.sylerix.data.Facet;
import app.sylerix.data.FilterOption;

import dev.melsavia.tv.ui.library.LibraryActivity;

public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final LibraryActivity activity;
    public final Facet facet;
    public final FilterOption option;

    public SelectionClickListener(LibraryActivity activity, Facet facet, FilterOption option, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.facet = facet;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        FilterOption option = this.option;
        Facet facet = this.facet;
        LibraryActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    activity.toggleFilterValue(facet, option, true);
                    return;
                }
            default:
                {
                    activity.toggleFilterValue(facet, option, false);
                    return;
                }
        }
    }
}

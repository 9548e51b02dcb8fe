/*
 * Runnable that moves focus for LibraryActivity to one of three places chosen by kind, where any
 * value other than 0 or 1 selects the grid. Only the final target view is null-checked, and a
 * missing target leaves focus where it was. The containers themselves (filterGroups, quickChips
 * and the grid) must already exist when run is called.
 */
package app.library.tasks;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.ui.library.LibraryActivity;

public final class FocusTask implements Runnable {
    public final int kind;
    public final LibraryActivity activity;

    public FocusTask(LibraryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Focus the currently active filter inside the filter groups.
                    LibraryActivity activity = this.activity;
                    View groups = activity.filterGroups;
                    // The id is searched only inside groups, so an id belonging to a view outside
                    // the filter groups finds nothing.
                    View active = groups.findViewById(activity.activeFilterViewId);
                    if (active != null) {
                        active.requestFocus();
                    }
                    return;
                }
            case 1:
                {
                    // Focus the first quick chip.
                    ViewGroup chips = this.activity.quickChips;
                    // getChildAt returns null when the chip row has no children, so an empty row
                    // skips the focus request.
                    View firstChip = chips.getChildAt(0);
                    if (firstChip != null) {
                        firstChip.requestFocus();
                    }
                    return;
                }
            default:
                {
                    // Focus the first item of the library grid.
                    RecyclerView.ViewHolder holder = ((RecyclerView) this.activity.findViewById(R.id.library_grid))
                            .findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                        }
                    }
                    return;
                }
        }
    }
}

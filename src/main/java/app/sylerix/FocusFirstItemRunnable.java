/*
 * Runnable that moves focus to the item view at adapter position 0 of the RecyclerView. Every mode
 * runs the same lookup; mode 2 also reads LibraryActivity.ignoredQueryKeys first.
 */
package app.sylerix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dev.melsavia.tv.ui.library.LibraryActivity;

import java.util.Set;

/** Requests focus on the first adapter item of a RecyclerView. */
public final class FocusFirstItemRunnable implements Runnable {
    /**
     * Selects the switch branch in run; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int mode;
    public final RecyclerView recyclerView;

    public FocusFirstItemRunnable(RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        switch (mode) {
            case 0: {
                // findViewHolderForAdapterPosition returns null when position 0 has no laid-out
                // holder, e.g. with an empty adapter or before layout; focus then stays where it
                // is.
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 1: {
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 2: {
                // Reading this static field initializes the LibraryActivity class if that has not
                // happened yet.
                Set railSet = LibraryActivity.ignoredQueryKeys;
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            default: {
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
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

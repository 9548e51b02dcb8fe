/*
 * Posted task for a FilterViewModel that focuses either one header tab or one chip by index. Kind
 * 0 takes the header holder at adapter position 0 and focuses its tab at index; it does nothing if
 * the header is not bound or the index is out of range. Any other kind passes index to the chip
 * section when one exists.
 */
package app.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ListUtils2;

public final class ScrollFocusTask implements Runnable {
    public final int index;
    public final int kind;
    public final FilterViewModel owner;

    public ScrollFocusTask(FilterViewModel owner, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                View view = null;
                RecyclerView.ViewHolder viewHolderForAdapterPosition = owner.recycler.findViewHolderForAdapterPosition(0);
                FilterHeaderSection headerSection = viewHolderForAdapterPosition instanceof FilterHeaderSection ? (FilterHeaderSection) viewHolderForAdapterPosition : null;
                if (headerSection != null) {
                    View view2 = (View) ListUtils2.getOrNull(index, headerSection.tabs);
                    if (view2 != null) view = view2;
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                return;
            default:
                FilterChipSection chipSection = owner.getChipSection();
                if (chipSection != null) {
                    chipSection.focusChipAt(index);
                }
        }
    }
}

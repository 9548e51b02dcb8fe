/*
 * Listens for focus changes on a date row. It first forwards each change to an optional wrapped
 * listener, then selects the row's date when the row gains focus.
 */
package app.guide;

import android.view.View;

public final class FocusChangeDelegate implements View.OnFocusChangeListener {
    private final View.OnFocusChangeListener delegate;
    private final IptvPanelView owner;
    private final int position;

    public FocusChangeDelegate(View.OnFocusChangeListener onFocusChangeListener, IptvPanelView iptvPanelView, int i) {
        this.delegate = onFocusChangeListener;
        this.owner = iptvPanelView;
        this.position = i;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        View.OnFocusChangeListener onFocusChangeListener = this.delegate;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(view, z);
        }
        // Selection is skipped while a date focus request is pending, when the date is already
        // selected, or when position is outside the date entries. For example, -1 or an index
        // beyond a shortened list is ignored.
        if (z && !this.owner.getDateFocusRequested() && this.position != this.owner.getSelectedDateIndex() && this.position >= 0 && this.position < this.owner.getDateEntries().size()) {
            this.owner.selectDate(this.position);
        }
    }
}

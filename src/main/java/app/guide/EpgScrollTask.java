/*
 * Runs deferred work for the guide panel. kind chooses the action, and position carries a date
 * index, a channel batch or a group index. Kinds 0, 1 and 3 record the loaded date, scroll the EPG
 * list to a program and may hand focus onward. Kind 2 loads a channel batch, and any higher kind
 * shows a group.
 */
package app.guide;

import androidx.recyclerview.widget.RecyclerView;

public final class EpgScrollTask implements Runnable {
    private final int kind;
    private final IptvPanelView owner;
    private final int position;

    public EpgScrollTask(IptvPanelView iptvPanelView, int i, int i2) {
        this.kind = i2;
        this.owner = iptvPanelView;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        int i2 = this.position;
        IptvPanelView iptvPanelView = this.owner;
        switch (i) {
            case 0:
                // The selected-date check drops work that arrives after the user has moved on. For
                // example, a task for date 2 does nothing once date 3 is selected.
                if (!iptvPanelView.getReleased() && iptvPanelView.getSelectedDateIndex() == i2) {
                    iptvPanelView.setLoadedDateIndex(i2);
                    int i3 = iptvPanelView.focusedProgramIndex;
                    // A negative focusedProgramIndex means there is no program to restore, so
                    // nothing scrolls. RemoteKeyListener resets this index to -1.
                    if (i3 >= 0) {
                        RecyclerView recyclerView = iptvPanelView.epgRecyclerView;
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(i3);
                            return;
                        } else {
                            I2.i_2.i("epgRecycler");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 1:
                if (!iptvPanelView.getReleased() && iptvPanelView.getSelectedDateIndex() == i2) {
                    iptvPanelView.setLoadedDateIndex(i2);
                    // The date entry's landing index becomes the selected program and overwrites
                    // any earlier selection.
                    int i4 = iptvPanelView.getDateEntries().get(i2).getLandingIndex();
                    iptvPanelView.selectedProgramIndex = i4;
                    if (i4 >= 0) {
                        RecyclerView recyclerView2 = iptvPanelView.epgRecyclerView;
                        if (recyclerView2 != null) {
                            recyclerView2.scrollToPosition(i4);
                        } else {
                            I2.i_2.i("epgRecycler");
                            throw null;
                        }
                    }
                    // Focus enters the EPG only after the scroll. The pending flag is cleared
                    // first, so the request fires once.
                    if (iptvPanelView.getDateFocusPending()) {
                        iptvPanelView.setDateFocusPending(false);
                        iptvPanelView.requestEpgFocus();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                iptvPanelView.loadChannelBatch(i2);
                return;
            case 3:
                // Unlike kinds 0 and 1, this kind does not check that the selected date still
                // equals position.
                if (!iptvPanelView.getReleased()) {
                    iptvPanelView.setLoadedDateIndex(i2);
                    int i5 = iptvPanelView.selectedProgramIndex;
                    if (i5 >= 0) {
                        RecyclerView recyclerView3 = iptvPanelView.epgRecyclerView;
                        if (recyclerView3 != null) {
                            recyclerView3.scrollToPosition(i5);
                        } else {
                            I2.i_2.i("epgRecycler");
                            throw null;
                        }
                    }
                    // Consumes the reload flag set by EpgKeyListener when program focus failed,
                    // and focuses the selected date instead.
                    if (iptvPanelView.getReloadPending()) {
                        iptvPanelView.setReloadPending(false);
                        iptvPanelView.requestDateFocus(iptvPanelView.getSelectedDateIndex());
                        return;
                    }
                    return;
                }
                return;
            default:
                // Every kind above 3 shows the group at position.
                iptvPanelView.showGroup(i2);
                return;
        }
    }
}

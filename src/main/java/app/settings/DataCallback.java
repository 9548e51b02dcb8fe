/*
 * No-argument callback for HistoryPanel whose mode picks the action. Mode 0 focuses the selected
 * tab, any other value scrolls to the top, and both return the same shared value.
 */
package app.settings;

import functions.Callback2;

public final class DataCallback implements Callback2 {
    public final int mode;
    public final HistoryPanel panel;

    public DataCallback(HistoryPanel historyPanel, int mode) {
        this.mode = mode;
        this.panel = historyPanel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.panel.focusSelectedTab();
                return v2.l_2.a;
            default:
                this.panel.scrollToTop();
                return v2.l_2.a;
        }
    }
}

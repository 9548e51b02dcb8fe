/*
 * Click handler for HistoryPanel's clear-history controls. Mode 0 shows the confirm panel and
 * focuses its cancel button, 1 confirms the clear, and any other mode hides the confirm panel.
 */
package app.settings;

import android.view.View;

import app.coroutines.CoroutineBuilders;

public final class ToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final HistoryPanel panel;

    public ToggleClickListener(HistoryPanel historyPanel, int mode) {
        this.mode = mode;
        this.panel = historyPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HistoryPanel panel = this.panel;
                if (!panel.searchActive) {
                    panel.confirmVisible = true;
                    panel.confirmPanel.setVisibility(0);
                    panel.confirmCancel.requestFocus();
                }
                return;
            case 1:
                HistoryPanel panel2 = this.panel;
                panel2.hideConfirm();
                // Once searchActive is set, later confirms and mode 0 clicks do nothing here.
                // Alpha 0.35 dims the clear-all button.
                if (!panel2.searchActive) {
                    panel2.searchActive = true;
                    panel2.clearAllButton.setAlpha(0.35f);
                    ClearHistoryTask clearTask = new ClearHistoryTask(panel2);
                    CoroutineBuilders.launch(panel2.lifecycleScope, null, clearTask, 3);
                }
                return;
            default:
                this.panel.hideConfirm();
                return;
        }
    }
}

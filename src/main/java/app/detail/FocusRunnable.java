/*
 * Moves focus into a tool view on the main screen, with one delayed retry. Mode 0 tries at once;
 * if no focusable view is found, or the view refuses focus, it reposts itself as mode 1 after 200
 * ms. Any other mode tries once more and stops, so at most two attempts are made.
 */
package app.detail;

import android.view.View;

public final class FocusRunnable implements Runnable {
	public final int mode;
	public final ToolPanelManager toolPanelManager;
	public final View view;

	public FocusRunnable(ToolPanelManager toolPanelManager, View view, int i) {
		this.mode = i;
		this.toolPanelManager = toolPanelManager;
		this.view = view;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				ToolPanelManager toolPanelManager = this.toolPanelManager;
				// The manager must hold a MainScreenController as its shell, or this cast fails.
				MainScreenController mainScreenController = (MainScreenController) toolPanelManager.shell;
				View view = this.view;
				View viewFindFocusableWithMargin = MainScreenController.findFocusableWithMargin(mainScreenController, view);
				if (viewFindFocusableWithMargin == null || !viewFindFocusableWithMargin.requestFocus()) {
					// Retry once the tool view has had time to lay out.
					view.postDelayed(new FocusRunnable(toolPanelManager, view, 1), 200L);
				}
				return;
			}
			default: {
				View viewFindFocusableWithMargin2 = MainScreenController.findFocusableWithMargin((MainScreenController) this.toolPanelManager.shell, this.view);
				if (viewFindFocusableWithMargin2 != null) {
					viewFindFocusableWithMargin2.requestFocus();
				}
				return;
			}
		}
	}
}

/*
 * Builds the pending tool views one per main-thread idle pass, spreading preloading over several
 * idle passes.
 */
package app.detail;

import android.os.MessageQueue;

import kotlin.collections.ArrayDeque;

public final class ToolPreloadIdleHandler implements MessageQueue.IdleHandler {
	public final ArrayDeque pendingToolIds;
	public final ToolPanelManager toolPanelManager;

	public ToolPreloadIdleHandler(ArrayDeque pendingToolIds, ToolPanelManager toolPanelManager) {
		this.pendingToolIds = pendingToolIds;
		this.toolPanelManager = toolPanelManager;
	}

	@Override
	public final boolean queueIdle() {
		ArrayDeque pendingToolIds = this.pendingToolIds;
		String str = (String) (pendingToolIds.isEmpty() ? null : pendingToolIds.removeFirst());
		if (str != null) {
			ToolPanelManager toolPanelManager = this.toolPanelManager;
			H2.a_2 factory = toolPanelManager.toolFactoryFor(str);
			if (factory != null) {
				toolPanelManager.getOrCreateToolView(str, factory);
			}
		}
		// Returning true keeps the handler registered; with three ids, the third pass returns
		// false and the handler is removed.
		return !pendingToolIds.isEmpty();
	}
}

/*
 * Keeps one lazily built view per tool id on the main screen and switches the content area between
 * the page list and a tool. showTool looks up a factory; showToolView then creates or reuses the
 * view, swaps visibility and records the tool as the current sidebar page. preloadTools builds the
 * tools ahead of time through an idle handler. Only the MainActivity constructor sets the HashMap
 * and MainScreenController shell that these methods cast to.
 */
package app.detail;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.E_2;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.MainActivity;

import java.util.Collection;
import java.util.HashMap;

import app.livetv.EpgActionCall;
import app.media.loader.TaskRunnable;
import I2.Intrinsics;
import kotlin.collections.ArrayDeque;

public final class ToolPanelManager {
	public boolean initialized;
	public View currentTool;
	public final Context context;
	public final Object shell;
	public final Object toolViews;

	public ToolPanelManager(MainActivity mainActivity, MainScreenController mainScreenController) {
		Intrinsics.e("shell", mainScreenController);
		this.context = mainActivity;
		this.shell = mainScreenController;
		this.toolViews = new HashMap<>();
	}

	public View getOrCreateToolView(String str, H2.a_2 factory) {
		HashMap views = (HashMap) this.toolViews;
		View view = (View) views.get(str);
		// Each view is created once per id and added hidden; -1 is MATCH_PARENT for both
		// dimensions. Later calls, including preloads, reuse the map entry.
		if (view == null) {
			view = (View) factory.g();
			view.setTag(str);
			view.setVisibility(8);
			views.put(str, view);
			((MainScreenController) this.shell).contentHolder.getContentContainer().addView(view, new FrameLayout.LayoutParams(-1, -1));
		}
		return view;
	}

	public void hideTool() {
		View view = this.currentTool;
		if (view != null) {
			view.setVisibility(8);
		}
		// Clearing currentTool lets the next showToolView skip hiding a stale view, and the page
		// list is shown again.
		this.currentTool = null;
		((MainScreenController) this.shell).contentHolder.getContentRv().setVisibility(0);
	}

	public void showTool(String toolId, boolean z) {
		Intrinsics.e("toolId", toolId);
		H2.a_2 factory = toolFactoryFor(toolId);
		// Unknown ids only show a toast; the current tool and the sidebar selection stay
		// unchanged.
		if (factory == null) {
			Context activity = (MainActivity) this.context;
			Toast.makeText(activity, activity.getString(R.string.tool_not_available, toolId), 0).show();
			return;
		}
		showToolView(toolId, z, factory);
		MainScreenController mainScreenController = (MainScreenController) this.shell;
		// Recording the tool id as the current page keeps the sidebar highlight on the tool.
		mainScreenController.currentChannelId = toolId;
		mainScreenController.sidebarController.getSidebarAdapter().setCurrentPageId(toolId);
	}

	public final void preloadTools() {
		// Guarded so repeated calls do not queue the tools twice.
		if (this.initialized) {
			return;
		}
		this.initialized = true;
		Collection toolIds = w2.h_2.U(new String[]{"search", "history", "profile"});
		ArrayDeque pendingToolIds = new ArrayDeque(toolIds);
		// Build the tool views one at a time while the main thread is idle.
		Looper.myQueue().addIdleHandler(new ToolPreloadIdleHandler(pendingToolIds, this));
	}

	/**
	 * The first page is on screen: the "connecting" view of a boot that waited for the network
	 * goes away.
	 */
	public final void onFirstPageShown() {
		((MainScreenController) this.shell).hideLoading();
	}

	public final View showToolView(String str, boolean z, H2.a_2 factory) {
		View orCreateToolView = getOrCreateToolView(str, factory);
		View view2 = this.currentTool;
		// The previous tool is hidden unless it is the same view being shown again.
		if (view2 != null && view2 != orCreateToolView) {
			view2.setVisibility(8);
		}
		this.currentTool = orCreateToolView;
		MainScreenController mainScreenController = (MainScreenController) this.shell;
		mainScreenController.contentHolder.getStatusView().setVisibility(8);
		mainScreenController.menuController.hide();
		mainScreenController.contentHolder.getContentRv().setVisibility(8);
		orCreateToolView.setVisibility(0);
		// The private channels group starts hidden each time the profile opens, and two coroutines
		// are started along with it.
		if (Intrinsics.areEqual(str, "profile")) {
			View viewFindViewById = orCreateToolView.findViewById(R.id.groupPrivateChannels);
			if (viewFindViewById != null) {
				viewFindViewById.setVisibility(8);
			}
			MainActivity mainActivity = (MainActivity) this.context;
			O2.u_2.i(E_2.a(mainActivity), null, new PrivateChannelsCoroutine(viewFindViewById, null), 3);
			O2.u_2.i(E_2.a(mainActivity), null, new ProfileViewCoroutine(this, orCreateToolView, null), 3);
		}
		// Focus is requested after 120 ms through FocusRunnable, which retries once more if
		// needed.
		if (z) {
			orCreateToolView.postDelayed(new FocusRunnable(this, orCreateToolView, 0), 120L);
		}
		return orCreateToolView;
	}

	public H2.a_2 toolFactoryFor(String toolId) {
		switch (toolId) {
			case "search":
				return new SettingsScreenFactory(this, 2);
			case "history":
				return new SettingsScreenFactory(this, 1);
			case "profile":
				return new SettingsScreenFactory(this, 0);
			default:
				return null;
		}
	}

	public ToolPanelManager(Context context, EpgActionCall epgActionCall) {
		Intrinsics.e("yg", context);
		this.context = context;
		this.shell = epgActionCall;
		this.toolViews = new TaskRunnable(this, 23);
	}
}

/*
 * Drives the overlay layers of the player screen and the sidebar of the main screen. Each
 * constructor sets up one of these roles, and the methods of the other role cast fields to types
 * that this role does not store. In the player role, layerMode holds the current TimeRange. The
 * show methods set it, cancel or schedule the auto-hide task and call updateLayers, which sets the
 * visibility of the info, settings and transport views and the pure clock. In the main-screen
 * role, updateNavItems fills the sidebar, and focusSelectedNavItem and onNavItemSelected act on
 * it.
 */
package app.detail;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingming.tv.leanback.R;

import app.sylerix.BaseVoiceActivity;
import app.sylerix.NavItem;
import app.sylerix.SidebarAdapter;
import app.sylerix.UiSupplier;
import app.channel.DeferredUiAction;
import app.channel.IptvInfoController;
import app.channel.PlayerSettingsPanel;
import app.channel.PlayerUiController;
import app.channel.SettingsMenuBuilder;
import app.channel.TimeRange;
import app.errors.IllegalCommandException;
import app.player.DispatchRunnable;
import app.player.DispatchRunnable2;
import app.media.loader.TaskRunnable;

import dev.melsavia.tv.MainActivity;
import dev.melsavia.tv.PlayerActivity;
import dev.melsavia.tv.SidebarRecyclerView;

import I2.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import uniffi.sylerix_player.Capabilities;
import uniffi.sylerix_player.ContinuityKind;
import uniffi.sylerix_player.PlaybackViewState;

public final class OverlayController {
	// The fields are shared by the player setup and the main-screen setup, which store different objects in them.
	public long lastBackPressMillis;
	/**
	 * Holds the sidebar adapter in the main-screen role, and the pure clock TextView in the player
	 * role, as updatePureClock reads it.
	 */
	public Object sidebarAdapter;
	public final BaseVoiceActivity activity;
	public final Object shell;
	/**
	 * Holds the exit hint TextView in the player role; the main-screen constructor puts a
	 * main-looper Handler here.
	 */
	public Object exitHint;
	/**
	 * Holds the DeferredUiAction that ends the exit-hint window in the player role, and a lazy
	 * list of fixed nav items in the main-screen role.
	 */
	public final Object exitResetTask;
	/**
	 * Holds the current TimeRange in the player role, starting at PURE, and the sidebar list in
	 * the main-screen role.
	 */
	public Object layerMode;
	public Runnable refreshTask;
	/**
	 * Auto-hide action for the progress layer; every show method removes it first, so an older
	 * timer cannot fire after a layer change.
	 */
	public Object hideTask;

	/**
	 * Shows exactly one of the info, settings and transport views for the current layerMode.
	 * Transport also needs seekable. 0 is View.VISIBLE and 8 is View.GONE.
	 */
	public void updateLayers() {
		PlayerUiController playerUiController = (PlayerUiController) this.shell;
		View layerInfo = playerUiController.infoController.infoLayer;
		if (layerInfo == null) {
			Intrinsics.throwUninitializedPropertyAccessException("layerInfo");
			throw null;
		}
		TimeRange layerMode = (TimeRange) this.layerMode;
		layerInfo.setVisibility(layerMode == TimeRange.INFO ? 0 : 8);
		View layerSettings = playerUiController.settingsController.settingsLayer;
		if (layerSettings == null) {
			Intrinsics.throwUninitializedPropertyAccessException("layerSettings");
			throw null;
		}
		layerSettings.setVisibility((TimeRange) this.layerMode == TimeRange.SETTINGS ? 0 : 8);
		View view = playerUiController.transportController.transportBar;
		if (view == null) {
			Intrinsics.throwUninitializedPropertyAccessException("transport");
			throw null;
		}
		// Transport is shown only when the mode is PROGRESS and the stream is seekable; in
		// PROGRESS on an unseekable stream, none of these three views is visible.
		view.setVisibility((TimeRange) this.layerMode != TimeRange.PROGRESS || !playerUiController.seekable ? 8 : 0);
		updatePureClock();
		// Leaving pure mode hides a visible IPTV info overlay and removes its pending hide task,
		// so that task cannot fire later.
		if ((TimeRange) this.layerMode != TimeRange.PURE) {
			IptvInfoController iptvInfoController = playerUiController.iptvInfoController;
			if (iptvInfoController.getIptvInfoOverlay().getVisibility() == 0) {
				((PlayerActivity) this.activity).mainHandler.removeCallbacks(iptvInfoController.hideTask);
				iptvInfoController.getIptvInfoOverlay().setVisibility(8);
			}
		}
	}

	public void focusSelectedNavItem() {
		SidebarAdapter sidebarAdapter = getSidebarAdapter();
		Iterator it = ((List) sidebarAdapter.items).iterator();
		// Linear search for the item whose id matches currentPageId: items [a, b, c] with page c
		// give index 2, and no match gives -1.
		int index = 0;
		while (true) {
			if (!it.hasNext()) {
				index = -1;
				break;
			}
			if (Intrinsics.areEqual(((NavItem) it.next()).id, sidebarAdapter.currentPageId)) {
				break;
			}
			index++;
		}
		if (index >= 0) {
			getSidebarNav().scrollToPosition(index);
			// After the scroll the holder can still be null until the list lays out, so the whole
			// list takes focus as a fallback, as it also does when no item matches.
			RecyclerView.ViewHolder viewHolder = getSidebarNav().findViewHolderForAdapterPosition(index);
			if (viewHolder != null) {
				View view = viewHolder.itemView;
				if (view != null && view.requestFocus()) {
					return;
				}
			}
		}
		getSidebarNav().requestFocus();
	}

	public TextView getExitHint() {
		TextView textView = (TextView) this.exitHint;
		if (textView != null) {
			return textView;
		}
		Intrinsics.throwUninitializedPropertyAccessException("exitHint");
		throw null;
	}

	public SidebarAdapter getSidebarAdapter() {
		SidebarAdapter adapter = (SidebarAdapter) this.sidebarAdapter;
		if (adapter != null) {
			return adapter;
		}
		Intrinsics.throwUninitializedPropertyAccessException("sidebarAdapter");
		throw null;
	}

	public SidebarRecyclerView getSidebarNav() {
		SidebarRecyclerView sidebarRecyclerView = (SidebarRecyclerView) this.layerMode;
		if (sidebarRecyclerView != null) {
			return sidebarRecyclerView;
		}
		Intrinsics.throwUninitializedPropertyAccessException("sidebarNav");
		throw null;
	}

	public void handleBackPress() {
		Capabilities capabilities;
		// Ordinals 0 and 1 take the exit path, 2 cancels any seek and goes to pure, 3 goes to pure
		// or progress, and any other ordinal throws.
		int iOrdinal = ((TimeRange) this.layerMode).ordinal();
		PlayerActivity playerActivity = (PlayerActivity) this.activity;
		if (iOrdinal != 0 && iOrdinal != 1) {
			ContinuityKind continuityKind = null;
			if (iOrdinal != 2) {
				if (iOrdinal != 3) {
					throw new IllegalCommandException(0);
				}
				PlaybackViewState playbackViewState = playerActivity.viewState;
				if (playbackViewState != null && (capabilities = playbackViewState.getCapabilities()) != null) {
					continuityKind = capabilities.getContinuityKind();
				}
				// Ordinal 3 goes to progress only for seekable streams whose continuity is not
				// ZAP; a missing view state counts as not ZAP.
				if (continuityKind == ContinuityKind.ZAP || !((PlayerUiController) this.shell).seekable) {
					showPureLayer();
					return;
				} else {
					showProgressLayer();
					return;
				}
			}
			if (playerActivity.isSeeking()) {
				playerActivity.cancelSeek();
			}
			showPureLayer();
			return;
		}
		long jCurrentTimeMillis = System.currentTimeMillis();
		// lastBackPressMillis starts at 0, so the first press never closes the player. A second
		// press within 2500 ms does: presses at t=1000 and t=3000 differ by 2000 and finish, while
		// t=1000 and t=4000 differ by 3000 and start a new window.
		if (jCurrentTimeMillis - this.lastBackPressMillis < 2500) {
			getExitHint().setVisibility(8);
			playerActivity.finish();
			return;
		}
		this.lastBackPressMillis = jCurrentTimeMillis;
		Handler handler = playerActivity.mainHandler;
		DeferredUiAction exitResetAction = (DeferredUiAction) this.exitResetTask;
		// Removing first keeps only one reset pending, so each press restarts the full 2500 ms
		// hint window.
		handler.removeCallbacks(exitResetAction);
		getExitHint().setVisibility(0);
		getExitHint().setAlpha(0.0f);
		getExitHint().animate().alpha(1.0f).setDuration(150L).start();
		handler.postDelayed(exitResetAction, 2500L);
		PlaybackViewState playbackViewState2 = playerActivity.viewState;
		// Only view states with a detail panel toggle between pure and info on the first press.
		if (playbackViewState2 == null || (capabilities = playbackViewState2.getCapabilities()) == null || !capabilities.getHasDetailPanel()) {
			return;
		}
		if (((TimeRange) this.layerMode) == TimeRange.PURE) {
			showInfoLayer();
		} else {
			showPureLayer();
		}
	}

	public void onNavItemSelected(NavItem navItem) {
		Intrinsics.e("navItem", navItem);
		boolean z = navItem.isPage;
		MainScreenController mainScreenController = (MainScreenController) this.shell;
		String id = navItem.id;
		if (z) {
			// Page items close any open tool before the page is selected; the posted
			// DispatchRunnable2 runs 120 ms later on the content container.
			mainScreenController.contentRouter.hideTool();
			PageController pageController = mainScreenController.contentHolder;
			pageController.selectPage(id);
			pageController.getContentContainer().postDelayed(new DispatchRunnable2(this, 14), 120L);
			return;
		}
		// Other items open a tool and ask for focus in it.
		mainScreenController.contentRouter.showTool(id, true);
	}

	public void updateNavItems(ArrayList channels) {
		kotlin.Lazy fixedItems = (kotlin.Lazy) this.exitResetTask;
		// The list handed to the adapter is built from the fixed items, a divider NavItem and the
		// channels.
		ArrayList allItems = w2.g_2.j0(w2.g_2.k0((List) fixedItems.getValue(),
				new NavItem("__divider__", "", null, false, null, null, false, false, 508)), channels);
		getSidebarAdapter().setItems(allItems);
		MainScreenController mainScreenController = (MainScreenController) this.shell;
		String str = mainScreenController.currentChannelId;
		if (str != null) {
			getSidebarAdapter().setCurrentPageId(str);
		}
		// The current id is kept when it names a fixed item or a channel. Otherwise a page taken
		// from channels is selected, and nothing changes when channels give none.
		String str2 = mainScreenController.currentChannelId;
		if (str2 != null) {
			List fixedList = (List) fixedItems.getValue();
			fixedSearch: {
				// An empty fixed list skips straight to the channel search.
				if (!(fixedList instanceof Collection) || !fixedList.isEmpty()) {
					Iterator it = fixedList.iterator();
					do {
						if (!it.hasNext()) {
							break fixedSearch;
						}
					} while (!Intrinsics.areEqual(((NavItem) it.next()).id, str2));
					return;
				}
			}
			channelSearch: {
				if (!channels.isEmpty()) {
					Iterator it2 = channels.iterator();
					do {
						if (!it2.hasNext()) {
							break channelSearch;
						}
					} while (!Intrinsics.areEqual(((NavItem) it2.next()).id, str2));
					return;
				}
			}
			NavItem navItem = (NavItem) w2.g_2.d0(channels);
			if (navItem != null) {
				String id = navItem.id;
				mainScreenController.contentHolder.selectPage(id);
			}
		}
	}

	public void showInfoLayer() {
		// Info stays up until the mode changes, so its auto-hide is removed before the layers
		// update.
		this.layerMode = TimeRange.INFO;
		((PlayerActivity) this.activity).mainHandler.removeCallbacks((DeferredUiAction) this.hideTask);
		updateLayers();
		View view = ((PlayerUiController) this.shell).infoController.playButton;
		if (view != null) {
			if (view == null) {
				Intrinsics.throwUninitializedPropertyAccessException("infoBtnPlay");
				throw null;
			}
			// Posted so the action runs after updateLayers has made the info layer visible.
			view.post(new DeferredUiAction(this, 2));
		}
	}

	public void showProgressLayer() {
		this.layerMode = TimeRange.PROGRESS;
		updateLayers();
		PlayerActivity playerActivity = (PlayerActivity) this.activity;
		Handler handler = playerActivity.mainHandler;
		DeferredUiAction hideAction = (DeferredUiAction) this.hideTask;
		// Removing before posting restarts the 3-second timer: calls at t=0 and t=2000 hide the
		// layer at t=5000.
		handler.removeCallbacks(hideAction);
		// No auto-hide is scheduled before the settings panel is ready or while a seek is active,
		// so the transport then stays up.
		if (((PlayerUiController) this.shell).settingsController.ready && !((PlayerUiController) this.shell).transportController.seekState.active) {
			handler.postDelayed(hideAction, 3000L);
		}
	}

	public void showPureLayer() {
		this.layerMode = TimeRange.PURE;
		((PlayerActivity) this.activity).mainHandler.removeCallbacks((DeferredUiAction) this.hideTask);
		updateLayers();
	}

	public void showSettingsLayer() {
		this.layerMode = TimeRange.SETTINGS;
		PlayerActivity playerActivity = (PlayerActivity) this.activity;
		playerActivity.mainHandler.removeCallbacks((DeferredUiAction) this.hideTask);
		PlayerUiController playerUiController = (PlayerUiController) this.shell;
		playerUiController.settingsController.updateSettingsVisibility();
		PlayerSettingsPanel playerSettingsPanel = playerUiController.settingsController;
		playerSettingsPanel.refreshEpisodeOptions();
		PlayerActivity panelActivity = playerSettingsPanel.activity;
		PlaybackViewState playbackViewState = panelActivity.viewState;
		Capabilities capabilities;
		ContinuityKind continuityKind;
		if (playbackViewState != null && (capabilities = playbackViewState.getCapabilities()) != null) {
			continuityKind = capabilities.getContinuityKind();
		} else {
			continuityKind = null;
		}
		// For ZAP streams, a background thread named ch-fav-load runs DispatchRunnable for the
		// content id while the options are rebuilt.
		if (continuityKind == ContinuityKind.ZAP) {
			String str = panelActivity.contentId;
			new Thread(new DispatchRunnable(playerSettingsPanel, 21, str), "ch-fav-load").start();
		}
		playerSettingsPanel.rebuildOptions(R.id.settings_audio_options, new SettingsMenuBuilder(playerSettingsPanel, 1));
		playerSettingsPanel.refreshSubtitleOptions();
		playerSettingsPanel.rebuildOptions(R.id.settings_subsize_options, new SettingsMenuBuilder(playerSettingsPanel, 3));
		playerSettingsPanel.rebuildOptions(R.id.settings_subadjust_options, new SettingsMenuBuilder(playerSettingsPanel, 4));
		playerSettingsPanel.rebuildOptions(R.id.settings_kernel_options, new SettingsMenuBuilder(playerSettingsPanel, 9));
		playerSettingsPanel.rebuildOptions(R.id.settings_zapstyle_options, new SettingsMenuBuilder(playerSettingsPanel, 0));
		playerSettingsPanel.rebuildOptions(R.id.settings_speed_options, new SettingsMenuBuilder(playerSettingsPanel, 6));
		playerSettingsPanel.rebuildOptions(R.id.settings_aspect_options, new SettingsMenuBuilder(playerSettingsPanel, 5));
		playerSettingsPanel.rebuildOptions(R.id.settings_mode_options, new SettingsMenuBuilder(playerSettingsPanel, 2));
		// The interface rows depend on the stream kind (channel-only rows for ZAP), which is known
		// only once a view state has arrived, after bindViews built them.
		playerSettingsPanel.refreshInterfaceOptions();
		// Called after all rows are rebuilt and before the focus search, because isShown is only
		// true once the settings layer is visible.
		updateLayers();
		// The order of this list sets focus priority: episodes first, then speed, audio and so on;
		// ids missing from the layout are skipped.
		Iterable optionIds = w2.h_2.U(new Integer[]{R.id.settings_episodes_options, R.id.settings_speed_options,
				R.id.settings_audio_options, R.id.settings_subtitle_options, R.id.settings_subsize_options,
				R.id.settings_subadjust_options, R.id.settings_interface_options, R.id.settings_zapstyle_options,
				R.id.settings_aspect_options, R.id.settings_kernel_options});
		ArrayList arrayList = new ArrayList<>();
		for (Number number : (Iterable<Number>) optionIds) {
			LinearLayout linearLayout = (LinearLayout) playerActivity.findViewById(number.intValue());
			if (linearLayout != null) {
				arrayList.add(linearLayout);
			}
		}
		// First option group that is shown and already has entries.
		Iterator it = arrayList.iterator();
		Object candidate;
		LinearLayout candidateLayout;
		do {
			if (!it.hasNext()) {
				candidate = null;
				break;
			}
			candidate = it.next();
			candidateLayout = (LinearLayout) candidate;
		} while (!candidateLayout.isShown() || candidateLayout.getChildCount() <= 0);
		LinearLayout firstLoaded = (LinearLayout) candidate;
		View childAt;
		// In the episodes group, focus goes to the selected child LinearLayout, for example row 3
		// when it is selected, and otherwise to child 0.
		if (firstLoaded != null && firstLoaded.getId() == R.id.settings_episodes_options) {
			Iterator indexIterator = com.bumptech.glide.d_2.S(0, firstLoaded.getChildCount()).iterator();
			View selectedView;
			Object selectedIndex;
			do {
				Iterator progressionIterator = indexIterator;
				if (!progressionIterator.hasNext()) {
					selectedIndex = null;
					break;
				}
				Object index;
				selectedIndex = index = progressionIterator.next();
				View child = firstLoaded.getChildAt(((Number) index).intValue());
				if (child instanceof LinearLayout) {
					selectedView = (LinearLayout) child;
				} else {
					selectedView = null;
				}
			} while (selectedView == null || !selectedView.isSelected());
			Number num = (Integer) selectedIndex;
			if (num == null || (childAt = firstLoaded.getChildAt(num.intValue())) == null) {
				childAt = firstLoaded.getChildAt(0);
			}
		} else if (firstLoaded != null) {
			childAt = firstLoaded.getChildAt(0);
		} else {
			childAt = null;
		}
		// When no group is shown with entries, focus is left where it was.
		if (childAt != null) {
			childAt.requestFocus();
		}
	}

	public void updatePureClock() {
		// Returns quietly while the clock view is not bound.
		TextView textView = (TextView) this.sidebarAdapter;
		if (textView == null) {
			return;
		}
		boolean z = false;
		// The clock is shown only in pure mode with the settings controller enabled, and its HH:mm
		// text is refreshed on each call.
		if (((PlayerUiController) this.shell).settingsController.enabled && (TimeRange) this.layerMode == TimeRange.PURE) {
			z = true;
		}
		if (z) {
			if (textView == null) {
				Intrinsics.throwUninitializedPropertyAccessException("pureClock");
				throw null;
			}
			textView.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
		}
		View textView2 = (TextView) this.sidebarAdapter;
		if (textView2 != null) {
			textView2.setVisibility(z ? 0 : 8);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("pureClock");
			throw null;
		}
	}

	public OverlayController(MainActivity mainActivity, MainScreenController mainScreenController) {
		Intrinsics.e("shell", mainScreenController);
		this.activity = mainActivity;
		this.shell = mainScreenController;
		this.exitHint = new Handler(Looper.getMainLooper());
		UiSupplier uiSupplier = new UiSupplier(this, 4);
		// The fixed nav items are built on first use, through UiSupplier.
		this.exitResetTask = kotlin.LazyKt.lazy(uiSupplier);
	}

	public OverlayController(PlayerActivity playerActivity, PlayerUiController playerUiController) {
		Intrinsics.e("shell", playerUiController);
		this.activity = playerActivity;
		this.shell = playerUiController;
		// The player starts in PURE, where updateLayers shows none of info, settings or transport.
		this.layerMode = TimeRange.PURE;
		this.refreshTask = new TaskRunnable(this, 15);
		this.hideTask = new DeferredUiAction(this, 0);
		this.exitResetTask = new DeferredUiAction(this, 1);
	}
}

/*
 * Builds the episode picker from two rows: page buttons of 20 episodes each, shown only when there
 * are more than 20 episodes, and episode buttons for the current page. Buttons come from the
 * settings controller with ChannelSelectAction callbacks. After each rebuild, a
 * ScrollResetRunnable is posted to scroll that row back to its start. currentPage is shared with
 * ChannelSelectAction, which changes it on page clicks.
 */
package app.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import dev.melsavia.tv.PlayerActivity;

import app.sylerix.data.Episode;

import java.util.List;

public final class ChannelPager {

	public final PlayerActivity activity;
	public final PlayerUiController shell;

	public final View pageScrollView;
	public final LinearLayout pageButtons;
	public final HorizontalScrollView channelScroll;
	public final LinearLayout channelButtons;

	public ChannelPager(final PlayerActivity activity, final PlayerUiController shell, final View pageScrollView, final LinearLayout pageButtons, final HorizontalScrollView channelScroll, final LinearLayout channelButtons) {
		super();
		this.activity = activity;
		this.shell = shell;
		this.pageScrollView = pageScrollView;
		this.pageButtons = pageButtons;
		this.channelScroll = channelScroll;
		this.channelButtons = channelButtons;
	}

	/**
	 * Zero-based page index. It stays 0 while paging is not needed.
	 */
	public int currentPage;

	public final void updatePagerVisibility() {
		if ((needsPaging())) {
			pageScrollView.setVisibility(0);
			final int v = 20;
			// The page count rounds up. For example, 45 episodes give (45 + 19) / 20 = 3 pages,
			// and episode index 27 lies on page 27 / 20 = 1.
			final int totalPages = (((List) activity.episodes).size() + (v - 1)) / v;
			this.currentPage = com.bumptech.glide.d_2.o(activity.episodeIndex / v, 0, totalPages - 1);
			rebuildPageButtons();
		} else {
			pageScrollView.setVisibility(8);
			this.currentPage = 0;
		}
		rebuildChannelButtons();
	}

	public final void rebuildPageButtons() {
		pageButtons.removeAllViews();
		final int totalPages = (((List) activity.episodes).size() + 19) / 20;
		for (int i = 0; i < totalPages; ++i) {
			final int start = i * 20 + 1;
			final int end = Math.min(start + 20 - 1, ((List) activity.episodes).size());
			// Labels are 1-based inclusive ranges, so 45 episodes give 1-20, 21-40 and 41-45.
			shell.settingsController.addEpisodeItem(pageButtons, "" + start + "-" + end, i == this.currentPage, false, new ChannelSelectAction(this, i, 0));
		}
		// Posted, so the scroll runs on a later turn of the view's message queue, after the new
		// children have been added.
		pageScrollView.post(new ScrollResetRunnable(this, 0));
	}

	public final void rebuildChannelButtons() {
		channelButtons.removeAllViews();
		final int startIdx = needsPaging() ? (this.currentPage * 20) : 0;
		final int endIdx = needsPaging() ? Math.min(startIdx + 20, ((List) activity.episodes).size()) : ((List) activity.episodes).size();
		for (int i = startIdx; i < endIdx; ++i) {
			final Episode ep = (Episode) ((List) activity.episodes).get(i);
			// Labels use the episode's own number when it is positive, and otherwise its 1-based
			// position in the full list.
			final String label = String.valueOf((ep.number > 0 ? ep.number : (i + 1)));
			shell.settingsController.addEpisodeItem(channelButtons, label, i == activity.episodeIndex, true, new ChannelSelectAction(this, i, 1));
		}
		channelScroll.post(new ScrollResetRunnable(this, 1));
	}

	public final boolean needsPaging() {
		return ((List) activity.episodes).size() > 20;
	}

	public final void refreshSelection() {
		// If the current episode is now on another page, both rows are rebuilt. Otherwise only the
		// selection marks are updated in place.
		if ((needsPaging()) && activity.episodeIndex / 20 != currentPage) {
			this.currentPage = activity.episodeIndex / 20;
			rebuildPageButtons();
			rebuildChannelButtons();
			return;
		}
		final int startIdx = needsPaging() ? (this.currentPage * 20) : 0;
		final ViewGroup buttons = channelButtons;
		final int childCount = buttons.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			final LinearLayout v;
			final View view;
			// Child i maps to episode startIdx + i, so this relies on the row holding one child
			// per episode in order. Children that are not LinearLayout are skipped but still
			// counted.
			if ((view = buttons.getChildAt(i)) instanceof LinearLayout) {
				v = (LinearLayout) view;
			} else {
				v = null;
			}
			if ((v != null)) {
				final boolean active = startIdx + i == activity.episodeIndex;
				v.setSelected(active);
				PlayerSettingsPanel.setEqualizer(v, active);
			}
		}
	}
}

/*
 * Click action for ChannelPager buttons. Kind 0 switches the visible page of episodes, and any
 * other kind plays the episode at its absolute index in the full list.
 */
package app.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class ChannelSelectAction implements H2.a_2 {

	public final int kind;

	public final ChannelPager pager;

	public final int index;

	public ChannelSelectAction(final ChannelPager pager, final int index, final int value) {
		super();
		kind = value;
		this.pager = pager;
		this.index = index;
	}

	@Override
	public final Object g() {
		switch (kind) {
			case 0: {
				// Clicking the current page does nothing. Otherwise the episode row is rebuilt for
				// the new page, and only the selected marks of the existing page buttons change,
				// so page labels are not recreated.
				if ((pager.currentPage != index)) {
					final ChannelPager selectedPager = pager;
					selectedPager.currentPage = index;
					selectedPager.rebuildChannelButtons();
					final ViewGroup pageButtons = selectedPager.pageButtons;
					final int childCount2 = pageButtons.getChildCount();
					for (int i2 = 0; i2 < childCount2; ++i2) {
						final LinearLayout button;
						final View view2;
						if ((view2 = pageButtons.getChildAt(i2)) instanceof LinearLayout) {
							button = (LinearLayout) view2;
						} else {
							button = null;
						}
						if ((button != null)) {
							button.setSelected(i2 == selectedPager.currentPage);
						}
					}
				}
				return v2.l_2.a;
			}
			default: {
				this.pager.activity.playEpisode(index);
				return v2.l_2.a;
			}
		}
	}
}

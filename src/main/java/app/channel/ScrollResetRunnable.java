/*
 * Posted by ChannelPager after it rebuilds a button row. Kind 0 scrolls the page row back to its
 * start, and any other kind scrolls the episode row.
 */
package app.channel;

public final class ScrollResetRunnable implements Runnable {
	public final int kind;

	public final ChannelPager pager;

	public ScrollResetRunnable(final ChannelPager pager, final int value) {
		super();
		kind = value;
		this.pager = pager;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				pager.pageScrollView.scrollTo(0, 0);
				return;

			}
			default: {
				pager.channelScroll.scrollTo(0, 0);
				return;
			}
		}
	}
}

/*
 * Handles keys on a channel row of the guide panel for D-pad left, D-pad right and Menu, and
 * leaves every other key unconsumed. Left on key-down moves focus back to the group list. Menu on
 * key-up toggles the bound channel's favorite. Right on key-down either opens the channel or moves
 * focus into the program column, depending on the panel's catchup setting. Menu events of the
 * other action are still consumed, while left and right events that are not key-down are passed
 * on.
 */
package app.guide;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class EpgKeyListener implements View.OnKeyListener {
    private final ChannelItemViews holder;
    private final IptvPanelView fragment;

    public EpgKeyListener(ChannelItemViews channelItemViews, IptvPanelView iptvPanelView) {
        this.holder = channelItemViews;
        this.fragment = iptvPanelView;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        ChannelItemViews channelItemViews = this.holder;
        IptvPanelView iptvPanelView = this.fragment;
        boolean z = false;
        if (i != 21) {
            if (i != 22) {
                if (i != 82) {
                    return false;
                }
                if (keyEvent.getAction() == 1) {
                    PanelChannel channel = channelItemViews.channel;
                    if (channel != null) {
                        iptvPanelView.toggleFavorite(channel);
                    }
                }
            } else if (keyEvent.getAction() != 0) {
                return false;
            } else {
                PanelChannel channel2 = channelItemViews.channel;
                // When the catchup setting holds, right opens only a channel with a non-empty
                // dvrScheme. Other channels do nothing, but the key is still consumed.
                if ((Boolean) iptvPanelView.getCatchupSetting().invoke()) {
                    if (channel2 != null && channel2.dvrScheme.length() > 0) {
                        iptvPanelView.onChannelSelected(channel2);
                    }
                } else {
                    View column;
                    // Without the catchup setting, the target column depends on catchupMode: the
                    // date column in catchup mode, otherwise the EPG column.
                    if (iptvPanelView.catchupMode) {
                        column = iptvPanelView.dateColumnView;
                        if (column == null) {
                            I2.i_2.i("dateColumn");
                            throw null;
                        }
                    } else {
                        column = iptvPanelView.epgColumnView;
                        if (column == null) {
                            I2.i_2.i("epgColumn");
                            throw null;
                        }
                    }
                    if (column.getVisibility() == 0) {
                        z = true;
                    }
                    // Focus moves into the programs only for the channel that is already current
                    // and only while the column is visible. If requestProgramFocus returns false,
                    // reloadPending is set, and EpgScrollTask kind 3 later clears it and focuses
                    // the selected date.
                    if (channel2 != null && I2.i_2.a(channel2.contentId, iptvPanelView.currentChannelId) && z && !iptvPanelView.requestProgramFocus()) {
                        iptvPanelView.setReloadPending(true);
                    }
                }
            }
        } else if (keyEvent.getAction() != 0) {
            return false;
        } else {
            ViewGroup viewGroup = iptvPanelView.groupListView;
            if (viewGroup == null) {
                I2.i_2.i("groupList");
                throw null;
            }
            // getChildAt returns null for an index outside the group list, so a stale selected
            // group index moves no focus.
            View childAt = viewGroup.getChildAt(iptvPanelView.getSelectedGroupIndex());
            if (childAt != null) {
                childAt.requestFocus();
            }
        }
        return true;
    }
}

/*
 * Handles remote keys for the live channel panel, kind 0 for the group list and any other kind for
 * channel rows. Left and right move focus between the group, channel and EPG or date columns
 * through the panel's focus methods. Center or enter on a channel row is timed against the panel's
 * pendingHide, hideArmed and hideRunnable state to tell a click from a long press. The return
 * value tells Android whether the key was consumed.
 */
package app.livetv;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.checks.Checks;

public final class KeyListener implements View.OnKeyListener {
    public final int kind;
    public final LiveChannelPanel panel;

    public KeyListener(LiveChannelPanel liveChannelPanel, int i) {
        this.kind = i;
        this.panel = liveChannelPanel;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Stays true for every listed key code, even when the event is ignored, so those keys are
        // swallowed on both down and up; only unlisted codes return false.
        boolean z = true;
        switch (this.kind) {
            case 0:
                Checks.notNull(keyEvent);
                LiveChannelPanel liveChannelPanel = this.panel;
                liveChannelPanel.getClass();
                switch (i) {
                    // Key codes are the standard KeyEvent ones: 21 left, 22 right, 23 center, 66
                    // enter. Left, center and enter are consumed here with no action.
                    case 21:
                    case 23:
                    case 66:
                        break;
                    case 22:
                        // Action 0 is ACTION_DOWN, so focus moves once per press and not again on
                        // release.
                        if (keyEvent.getAction() == 0) {
                            liveChannelPanel.focusChannel(liveChannelPanel.selectedChannel);
                        }
                        break;
                    default:
                        z = false;
                        break;
                }
                break;
            default:
                Checks.notNull(view);
                Checks.notNull(keyEvent);
                LiveChannelPanel liveChannelPanel2 = this.panel;
                liveChannelPanel2.getClass();
                Channel channel = null;
                switch (i) {
                    case 21:
                        if (keyEvent.getAction() == 0) {
                            liveChannelPanel2.focusGroup(liveChannelPanel2.selectedGroup);
                            break;
                        }
                        break;
                    case 22:
                        if (keyEvent.getAction() == 0) {
                            Object tag = view.getTag();
                            ChannelRowHolder channelRowHolder = tag instanceof ChannelRowHolder ? (ChannelRowHolder) tag : null;
                            if (channelRowHolder != null) {
                                channel = channelRowHolder.channel;
                            }
                            // A row with no bound Channel consumes the key and does nothing.
                            if (channel == null) {
                                break;
                            } else if (liveChannelPanel2.continuity()) {
                                liveChannelPanel2.onChannelSelected(channel);
                                break;
                            } else {
                                View view2 = liveChannelPanel2.continuity() ? liveChannelPanel2.dateColumn : liveChannelPanel2.epgColumn;
                                if (view2 == null) {
                                    Checks.throwUninitialized(liveChannelPanel2.continuity() ? "dateCol" : "epgCol");
                                    throw null;
                                }
                                // Focus moves right only when the column has finished loading this
                                // same channel and is visible (0 is View.VISIBLE); otherwise the
                                // key is swallowed and focus stays on the row.
                                if (!Checks.equal(liveChannelPanel2.loadingChannelId, channel.id) || liveChannelPanel2.loadState != LoadState.READY || view2.getVisibility() != 0) {
                                    break;
                                } else if (liveChannelPanel2.continuity()) {
                                    liveChannelPanel2.focusDate(liveChannelPanel2.selectedDateIndex);
                                    break;
                                } else {
                                    liveChannelPanel2.focusEpg();
                                }
                            }
                        }
                        break;
                    case 23:
                    case 66:
                        int action = keyEvent.getAction();
                        if (action != 0) {
                            if (action == 1) {
                                // A release counts as a click only if the long press did not fire.
                                boolean shortPress = liveChannelPanel2.pendingHide == view && !liveChannelPanel2.hideArmed;
                                // shortPress is read before cancelHide, so the check uses the
                                // press state as it stood at release.
                                liveChannelPanel2.cancelHide();
                                if (shortPress) {
                                    Object tag2 = view.getTag();
                                    ChannelRowHolder channelRowHolder2 = tag2 instanceof ChannelRowHolder ? (ChannelRowHolder) tag2 : null;
                                    // Passes null when the view carries no ChannelRowHolder.
                                    liveChannelPanel2.onChannelSelected(channelRowHolder2 != null ? channelRowHolder2.channel : null);
                                    break;
                                }
                            }
                        } else {
                            int repeatCount = keyEvent.getRepeatCount();
                            PanelRunnable liveUpdateRunnable = liveChannelPanel2.hideRunnable;
                            if (repeatCount != 0) {
                                // A repeated down event means the key is held: if this press is
                                // still pending, the delayed task is removed and run at once, so
                                // the long press fires on the first repeat without waiting out the
                                // timeout.
                                if (liveChannelPanel2.pendingHide == view && !liveChannelPanel2.hideArmed) {
                                    View view3 = liveChannelPanel2.rootView;
                                    if (view3 != null) {
                                        view3.removeCallbacks(liveUpdateRunnable);
                                    }
                                    liveUpdateRunnable.run();
                                    break;
                                }
                            } else {
                                liveChannelPanel2.cancelHide();
                                // The first down event remembers this view as the pending press
                                // and posts the long-press task for the system long-press timeout.
                                liveChannelPanel2.pendingHide = view;
                                liveChannelPanel2.hideArmed = false;
                                View view4 = liveChannelPanel2.rootView;
                                if (view4 != null) {
                                    view4.postDelayed(liveUpdateRunnable, ViewConfiguration.getLongPressTimeout());
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        z = false;
                        break;
                }
                break;
        }
        return z;
    }
}

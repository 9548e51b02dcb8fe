/*
 * Handles keys on date rows: kind 0 serves IptvPanelView, any other kind serves LiveChannelPanel,
 * and index is the row's date position. Up and down move focus to the neighbouring date within
 * bounds, left returns to the channel list, and right moves into the programs, all on key-down.
 * While a programmatic date focus is pending, the first key-down cancels it, bumps the generation
 * counter and syncs state to this row. IptvPanelView leaves enter and center unconsumed, while
 * LiveChannelPanel opens the programs on their key-up.
 */
package app.guide;

import android.view.KeyEvent;
import android.view.View;

import java.util.List;

import app.livetv.LiveChannelPanel;
import app.livetv.DaySnapshot;

public final class RemoteKeyListener implements View.OnKeyListener {
    private final int kind;
    private final Object target;
    private final int index;

    public RemoteKeyListener(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                I2.i_2.b(keyEvent);
                IptvPanelView iptvPanelView = (IptvPanelView) this.target;
                iptvPanelView.getClass();
                // Only D-pad and enter keys are handled; any other key falls through unconsumed.
                if (i == 19 || i == 20 || i == 21 || i == 22 || i == 23 || i == 66) {
                    if (iptvPanelView.getDateFocusRequested()) {
                        // While the request is pending, non-down events are swallowed; only a
                        // key-down clears the request.
                        if (keyEvent.getAction() != 0) {
                            return true;
                        }
                        iptvPanelView.setDateFocusRequested(false);
                        // Resetting focusedProgramIndex to -1 stops EpgScrollTask kind 0 from
                        // scrolling. The epgGeneration bump makes FocusRestoreTasks already posted
                        // do nothing.
                        iptvPanelView.focusedProgramIndex = -1;
                        iptvPanelView.epgGeneration++;
                        if (this.index != iptvPanelView.getSelectedDateIndex() && this.index >= 0 && this.index < iptvPanelView.getDateEntries().size()) {
                            iptvPanelView.selectDate(this.index);
                        }
                    }
                    // Movement happens only on key-down, but the matching key-up is still
                    // consumed.
                    boolean z = keyEvent.getAction() == 0;
                    switch (i) {
                        case 19:
                            // Bounds keep each move inside the date list. For example, index 0
                            // ignores up, and with 7 entries index 6 ignores down.
                            if (z && this.index > 0) {
                                iptvPanelView.requestDateFocus(this.index - 1);
                            }
                            break;
                        case 20:
                            if (z && this.index + 1 < iptvPanelView.getDateEntries().size()) {
                                iptvPanelView.requestDateFocus(this.index + 1);
                            }
                            break;
                        case 21:
                            if (z) {
                                iptvPanelView.focusCurrentChannel();
                            }
                            break;
                        case 22:
                            if (z) {
                                iptvPanelView.restoreEpgFocus();
                            }
                            break;
                        default:
                            // Center and enter are not consumed here
                            return false;
                    }
                    return true;
                }
                return false;
            default:
                I2.i_2.b(view);
                I2.i_2.b(keyEvent);
                LiveChannelPanel liveChannelPanel = (LiveChannelPanel) this.target;
                // suppressFocusChange plays the role of dateFocusRequested above. Besides
                // resetting the pending EPG index and bumping focusGeneration, it calls
                // setFocusTarget(3, index).
                if (liveChannelPanel.suppressFocusChange) {
                    if (keyEvent.getAction() != 0) {
                        return true;
                    }
                    liveChannelPanel.suppressFocusChange = false;
                    liveChannelPanel.pendingEpgFocus = -1;
                    liveChannelPanel.focusGeneration++;
                    liveChannelPanel.setFocusTarget(3, this.index);
                }
                boolean z2 = keyEvent.getAction() == 0;
                if (i == 19) {
                    if (z2 && this.index > 0) {
                        liveChannelPanel.focusDate(this.index - 1);
                    }
                } else if (i == 20) {
                    // The size of epgData, one DaySnapshot per date, bounds the down move.
                    if (z2 && this.index + 1 < ((List) liveChannelPanel.epgData).size()) {
                        liveChannelPanel.focusDate(this.index + 1);
                    }
                } else if (i != 21) {
                    if (i != 22) {
                        if (i != 66 && i != 23) {
                            return false;
                        }
                        // Enter/center: act on key up only if the key went down on this view
                        if (z2 && keyEvent.getRepeatCount() == 0) {
                            // Only the first down, with repeat count 0, records the view, so
                            // holding the key does not re-record it.
                            liveChannelPanel.pendingHide = view;
                        } else if (keyEvent.getAction() == 1) {
                            // pendingHide is compared and then cleared, so a key-up whose down
                            // went to another view, or a second key-up, is ignored.
                            boolean sameView = liveChannelPanel.pendingHide == view;
                            liveChannelPanel.pendingHide = null;
                            if (sameView) {
                                List<DaySnapshot> epgData = (List<DaySnapshot>) liveChannelPanel.epgData;
                                DaySnapshot day = (DaySnapshot) w2.g_2.e0(liveChannelPanel.selectedDateIndex, epgData);
                                // The day's landing index becomes the EPG focus target, and -1 is
                                // used when no day is found. focusEpg runs only for a non-negative
                                // target: landing 12 moves focus, while -1 leaves it on the date.
                                int focusIndex = day != null ? day.landing : -1;
                                liveChannelPanel.epgFocusIndex = focusIndex;
                                if (focusIndex >= 0) {
                                    liveChannelPanel.focusEpg();
                                }
                            }
                        }
                    } else if (z2) {
                        // Right on key-down follows the same landing path as an enter key-up, but
                        // without the pendingHide pairing.
                        List<DaySnapshot> epgData = (List<DaySnapshot>) liveChannelPanel.epgData;
                        DaySnapshot day2 = (DaySnapshot) w2.g_2.e0(liveChannelPanel.selectedDateIndex, epgData);
                        int focusIndex2 = day2 != null ? day2.landing : -1;
                        liveChannelPanel.epgFocusIndex = focusIndex2;
                        if (focusIndex2 >= 0) {
                            liveChannelPanel.focusEpg();
                        }
                    }
                } else if (z2) {
                    // Left sends focus back to the currently selected channel.
                    liveChannelPanel.focusChannel(liveChannelPanel.selectedChannel);
                }
                // Every key that reaches this point is consumed, including non-down events for up,
                // down, left and right.
                return true;
        }
    }
}

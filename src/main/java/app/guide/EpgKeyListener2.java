/*
 * Handles D-pad and Enter presses on guide rows in one of two layouts, chosen by mode. In mode 0
 * it moves focus through the IPTV panel's EPG list: in catch-up mode up and down roll over into
 * the adjacent date at the list ends, and otherwise they skip entries that are not ProgramItem. In
 * any other mode it drives the live channel panel's program rows, and center or Enter can start
 * DVR playback of a past program on the loading channel. The three Object fields are cast
 * differently per mode, so the constructor arguments must match the mode passed with them.
 */
package app.guide;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import app.sylerix.data.Epg;
import app.channel.DvrThreadStarter;
import app.livetv.Channel;
import app.livetv.LiveChannelPanel;
import app.livetv.LiveRowViewHolder;
import app.livetv.PlayerOverlay;
import app.nav.SectionAdapter;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import I2.Intrinsics;
import kotlin.jvm.internal.CallableReference;
import kotlin.Pair;
import w2.g_2;
import w2.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EpgKeyListener2 implements View.OnKeyListener {
    // 0: EPG list of the IPTV panel, otherwise: program rows of the live channel panel
    public final int mode;
    public final Object fragment;
    public final Object layout;
    public final Object adapter;

    /**
     * No argument is checked here; a wrong object for the mode only shows up as a
     * ClassCastException when a key arrives.
     */
    public EpgKeyListener2(Object fragment, Object layout, Object adapter, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.layout = layout;
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                boolean handled = false;
                // Only key-down events (action 0) act in mode 0; key-up events and unlisted keys
                // leave handled false, so the system keeps processing them.
                if (keyEvent.getAction() == 0) {
                    final IptvPanelView iptvPanelView = (IptvPanelView) this.fragment;
                    EpgProgramViewHolder epgProgramViewHolder = (EpgProgramViewHolder) this.layout;
                    if (iptvPanelView.catchupMode) {
                        // DPAD_UP (19): on the first row the previous date is selected instead; a
                        // negative value from d() does nothing but the key is still consumed.
                        if (keyCode == 19) {
                            int position = epgProgramViewHolder.d();
                            if (position > 0) {
                                iptvPanelView.focusProgramAt(position - 1);
                            } else if (position == 0) {
                                iptvPanelView.moveDateSelection(-1);
                            }
                            handled = true;
                        } else if (keyCode == 20) {
                            int position = epgProgramViewHolder.d();
                            if (position >= 0 && position + 1 < iptvPanelView.epgAdapter.a()) {
                                iptvPanelView.focusProgramAt(position + 1);
                            } else if (position >= 0) {
                                iptvPanelView.moveDateSelection(1);
                            }
                            handled = true;
                        } else if (keyCode == 21) {
                            iptvPanelView.requestDateFocus(iptvPanelView.getSelectedDateIndex());
                            handled = true;
                        }
                    } else if (keyCode == 19) {
                        final EpgListAdapter epgListAdapter = (EpgListAdapter) this.adapter;
                        int position = epgProgramViewHolder.d();
                        if (position >= 0) {
                            final List list = (List) epgListAdapter.getCurrentList();
                            // Backward scan from the row above toward index 0 for the nearest
                            // ProgramItem. With rows [Header, Program, Header, Program] and
                            // position 3, index 2 is skipped and index 1 becomes the target; at
                            // position 0 start is -1 and nothing is scanned.
                            int start = position - 1;
                            int target = -1;
                            if (-1 < start) {
                                int index = start;
                                while (true) {
                                    if (list.get(index) instanceof ProgramItem) {
                                        target = index;
                                        break;
                                    }
                                    if (index == 0) {
                                        break;
                                    }
                                    index--;
                                }
                            }
                            if (target >= 0) {
                                iptvPanelView.focusProgramAt(target);
                            }
                        }
                        // The key is consumed even when no ProgramItem was found, so focus stays
                        // on the current row.
                        handled = true;
                    } else if (keyCode == 20) {
                        final EpgListAdapter epgListAdapter = (EpgListAdapter) this.adapter;
                        int position = epgProgramViewHolder.d();
                        if (position >= 0) {
                            final List list = (List) epgListAdapter.getCurrentList();
                            int size = list.size();
                            int target = -1;
                            // Forward scan toward the last index; with 4 rows and position 3, 3+1
                            // is not below 4, so no scan runs and target stays -1.
                            if (position + 1 < size) {
                                int index = position + 1;
                                while (true) {
                                    if (list.get(index) instanceof ProgramItem) {
                                        target = index;
                                        break;
                                    }
                                    if (index == size - 1) {
                                        break;
                                    }
                                    index++;
                                }
                            }
                            if (target >= 0) {
                                iptvPanelView.focusProgramAt(target);
                            }
                        }
                        handled = true;
                    } else {
                        // Outside catch-up mode, left leaves the EPG list for the current channel.
                        if (keyCode == 21) {
                            iptvPanelView.focusCurrentChannel();
                            handled = true;
                        }
                    }
                }
                return handled;
            default: {
                final LiveRowViewHolder liveRowViewHolder = (LiveRowViewHolder) this.adapter;
                final LiveChannelPanel liveChannelPanel = (LiveChannelPanel) this.fragment;
                final SectionAdapter sectionAdapter = (SectionAdapter) this.layout;
                // ENTER (66) skips the switch and takes the same path as DPAD_CENTER (23).
                if (keyCode != 66) {
                    switch (keyCode) {
                        // Up and down are consumed on both key-down and key-up, but focus moves
                        // only on key-down, by one row relative to d().
                        case 19:
                            if (keyEvent.getAction() == 0) {
                                sectionAdapter.moveFocusBy(liveRowViewHolder.d(), -1);
                            }
                            return true;
                        case 20:
                            if (keyEvent.getAction() == 0) {
                                sectionAdapter.moveFocusBy(liveRowViewHolder.d(), 1);
                            }
                            return true;
                        case 21:
                            if (keyEvent.getAction() == 0) {
                                // When continuity() is true left goes to the date column,
                                // otherwise to the selected channel.
                                if (liveChannelPanel.continuity()) {
                                    liveChannelPanel.focusDate(liveChannelPanel.selectedDateIndex);
                                    return true;
                                }
                                liveChannelPanel.focusChannel(liveChannelPanel.selectedChannel);
                            }
                            return true;
                        // DPAD_RIGHT is consumed without any action, so focus does not move out of
                        // the row.
                        case 22:
                            return true;
                        case 23:
                            break;
                        default:
                            return false;
                    }
                }
                // Center/Enter: play the focused past program of the loading channel as DVR
                final int position = liveRowViewHolder.d();
                if (keyEvent.getAction() == 0 && position >= 0) {
                    // Whatever g_2.e0 returns for this position is played only if it is an
                    // app.livetv.ProgramItem; any other result, null included, falls through to
                    // return true.
                    final Object item = g_2.e0(position, (List) sectionAdapter.data);
                    app.livetv.ProgramItem programItem;
                    if (item instanceof app.livetv.ProgramItem) {
                        programItem = (app.livetv.ProgramItem) item;
                    } else {
                        programItem = null;
                    }
                    if (programItem != null && liveChannelPanel.continuity()) {
                        // Seconds since the epoch, the same unit as program.startSec and endSec,
                        // which are multiplied by 1000 further down.
                        final long nowSec = System.currentTimeMillis() / 1000;
                        final Epg program = programItem.program;
                        final PlayerActivity activity = liveChannelPanel.activity;
                        // Only programs starting in the future are refused with a toast; programs
                        // already running are accepted too.
                        if (program.startSec > nowSec) {
                            Toast.makeText(activity, R.string.dvr_epg_program_not_started, 0).show();
                        } else {
                            final String loadingChannelId = liveChannelPanel.loadingChannelId;
                            // Without a loading channel id nothing is played, though the key is
                            // still consumed.
                            if (loadingChannelId != null) {
                                Channel channel = null;
                                // The channel is looked up by id in channels first; only if absent
                                // are the groups searched.
                                final Iterator iterator = liveChannelPanel.channels.iterator();
                                while (iterator.hasNext()) {
                                    final Object next = iterator.next();
                                    if (Intrinsics.areEqual(((Channel) next).id, loadingChannelId)) {
                                        channel = (Channel) next;
                                        break;
                                    }
                                }
                                if (channel == null) {
                                    final Iterable groups = liveChannelPanel.groups;
                                    final ArrayList allChannels = new ArrayList<>();
                                    // Each group's second element is passed through m_2.Y into
                                    // allChannels, which is then searched by id the same way.
                                    for (Pair group : (Iterable<Pair>) groups) {
                                        m_2.Y(allChannels, (Iterable) group.getSecond());
                                    }
                                    final Iterator allIterator = allChannels.iterator();
                                    while (allIterator.hasNext()) {
                                        final Object next = allIterator.next();
                                        if (Intrinsics.areEqual(((Channel) next).id, loadingChannelId)) {
                                            channel = (Channel) next;
                                            break;
                                        }
                                    }
                                }
                                // The pending return channel is copied into the activity's
                                // entryGroup before the panel is hidden.
                                final String pendingReturnChannel = liveChannelPanel.pendingReturnChannel;
                                if (pendingReturnChannel != null) {
                                    activity.entryGroup = pendingReturnChannel;
                                }
                                liveChannelPanel.hide();
                                String title;
                                // The title falls back to the activity's contentTitle when the
                                // channel is not found or has no title; a missing logo becomes "".
                                if (channel == null || (title = channel.title) == null) {
                                    title = activity.contentTitle;
                                }
                                String logo = null;
                                if (channel != null) {
                                    logo = channel.logo;
                                }
                                final String logoOrEmpty = logo == null ? "" : logo;
                                // Long multiplication, so a program starting at 120 s gives 120000
                                // ms without int overflow.
                                final long startMs = program.startSec * 1000L;
                                final long endMs = program.endSec * 1000L;
                                final CallableReference playAction = liveChannelPanel.playProgramAction;
                                // The cast requires playProgramAction to be bound to a
                                // PlayerOverlay instance.
                                final PlayerOverlay overlay = (PlayerOverlay) playAction.getBoundReceiver();
                                // The hide timer, current stream and live mode are torn down
                                // before the new channel is set and the DVR start is posted.
                                overlay.hideTimer.cancel();
                                overlay.stopCurrent();
                                overlay.setLive(false);
                                final PlayerActivity overlayActivity = overlay.activity;
                                overlayActivity.setChannel(loadingChannelId, title, logoOrEmpty);
                                overlayActivity.resetFlags();
                                overlay.showBuffering();
                                Log.i("SyleRixPlayer", "yg DVR play program ch=" + loadingChannelId + " win=" + startMs + ".." + endMs);
                                overlayActivity.postPending(new DvrThreadStarter(overlay, loadingChannelId, startMs, endMs, 1));
                            }
                        }
                    }
                }
                // Center and Enter are always consumed in this mode, whether or not playback
                // started.
                return true;
            }
        }
    }
}

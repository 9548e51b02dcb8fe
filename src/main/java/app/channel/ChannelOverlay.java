/*
 * Drives a zap overlay with three parts: a loading view, a strip of row views centred on one
 * channel, and a now-playing box, all faded in and out over 120 ms. showChannels fills the rows
 * from a channel list, and showOverlay and hide tell the listener the new visibility as true or
 * false. The same fields also serve the classic error overlay, where overlayView is the error
 * panel and nowName holds the hint text. Only the EpgValueConsumer constructor creates rowViews,
 * and hide and showOverlay cast the listener to EpgValueConsumer.
 */
package app.channel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import app.guide.FocusRequestTask;
import app.guide.PanelChannel;
import app.livetv.EpgValueConsumer;
import app.guide.ProgramViews;
import app.livetv.ZapOverlay;

import uniffi.sylerix_player.RecoveryPhase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ChannelOverlay implements ZapOverlay {
    public final Context context;
    public final Object listener;
    /**
     * Root view of the overlay. The show, hide, refresh and showChannels calls do nothing while it
     * is null, but the error getters throw.
     */
    public View overlayView;
    public TextView loading;
    public View nowBox;
    public TextView nowName;
    public View rowsBox;
    /**
     * Content id of the channel last placed in the centre row. showChannels rebuilds the rows only
     * when the new centre differs, and hide and refresh clear it so the next call repaints.
     */
    public Object playingId;
    /**
     * Holds the ProgramViews rows. Row t shows the channel at offset t minus 1 from the centre, so
     * row 1 is the centre.
     */
    public Object rowViews;
    // The classic error overlay's message and buttons, bound by PlayerUiController.bindViews.
    public TextView errorText;
    public TextView retryButton;
    public View backButton;
    public View prevButton;
    public View nextButton;

    public ChannelOverlay(final PlayerActivity activity, final PlayerUiController shell) {
        super();
        this.context = activity;
        this.listener = shell;
    }

    public ChannelOverlay(final Context yg, final EpgValueConsumer bind) {
        super();
        this.context = yg;
        this.listener = bind;
        this.rowViews = new ArrayList(3);
    }

    /**
     * Hint string for a stalled stream, by recovery phase and whether playback is live.
     */
    public static int stallHintRes(final RecoveryPhase phase, final boolean live) {
        // Only TRYING_ALTERNATE gets the alternate hints. Every other phase falls to the generic
        // stall hint, and each hint has a live and a non-live form.
        switch (phase) {
            case TRYING_ALTERNATE:
                return live ? R.string.player_error_stall_hint_alternate_live : R.string.player_error_stall_hint_alternate;
            default:
                return live ? R.string.player_error_stall_hint_live : R.string.player_error_stall_hint;
        }
    }

    /**
     * Returns nowName, which holds the hint text when the overlay serves as the error overlay. If
     * that view was never bound, throw null raises a NullPointerException.
     */
    public TextView getErrorHint() {
        final TextView tHint = this.nowName;
        if (tHint == null) {
            throw null;
        }
        return tHint;
    }


    public View getErrorOverlay() {
        final View it = this.overlayView;
        if (it == null) {
            throw null;
        }
        return it;
    }

    /**
     * Acts only when the overlay is not already GONE (8), so repeated calls do not pass focus
     * changes to PlayerUiController.setOverlayFocus again.
     */
    public void hideError() {
        if (this.getErrorOverlay().getVisibility() != 8) {
            this.getErrorOverlay().setVisibility(8);
            final View overlay = this.getErrorOverlay();
            PlayerUiController.setOverlayFocus(overlay, false);
        }
    }

    @Override
    public void hide() {
        final View ctrl = this.overlayView;
        if (ctrl == null) {
            return;
        }
        if (ctrl.getVisibility() != 0) {
            return;
        }
        final View lv = ctrl;

        // Fades the overlay to transparent over 120 ms, with FocusRequestTask given 8 as the end
        // action. Clearing playingId makes the next showChannels repaint every row, even for the
        // same centre.
        lv.animate().alpha(0.0f).setDuration(120L).withEndAction(new FocusRequestTask(lv, 8)).start();
        this.playingId = null;


        final Boolean value = Boolean.FALSE;

        ((EpgValueConsumer) this.listener).b(value);
    }

    @Override
    public void refresh() {
        // Switches to the loading state: the rows and the now box go GONE, the loading view shows,
        // the centre is forgotten, and the overlay fades in if hidden. All three views must be
        // bound once overlayView is set.
        if (this.overlayView == null) {
            return;
        }
        final View rows = this.rowsBox;
        if (rows == null) {
            throw null;
        }
        rows.setVisibility(8);
        final View lv2 = this.nowBox;
        if (lv2 == null) {
            throw null;
        }
        lv2.setVisibility(8);
        final View loadingView = this.loading;
        if (loadingView == null) {
            throw null;
        }
        loadingView.setVisibility(0);
        this.playingId = null;
        this.showOverlay();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isVisible() {
        final View overlayView = this.overlayView;
        return overlayView != null && overlayView.getVisibility() == 0;
    }

    @Override
    public void reset() {
    }

    public void showOverlay() {
        final View overlay = this.overlayView;
        if (overlay == null) {
            return;
        }
        // If the overlay is already visible, there is no new fade and no listener call, so the
        // repeated calls from showChannels send no duplicate true.
        if (overlay.getVisibility() == 0) {
            return;
        }
        // Alpha is set to 0 before the view becomes VISIBLE (0), so it starts transparent and the
        // 120 ms fade runs from there.
        overlay.setAlpha(0.0f);
        overlay.setVisibility(0);
        final View lv = overlay;
        lv.animate().alpha(1.0f).setDuration(120L).start();


        final Boolean value = Boolean.TRUE;

        ((EpgValueConsumer) this.listener).b(value);

    }


    @Override
    public void showChannels(final List channels, final int centerIndex, final String playingContentId) {
        if (this.overlayView == null) {
            return;
        }
        // An empty list hides the overlay instead of indexing into it.
        if (channels.isEmpty()) {
            this.hide();
            return;
        }
        final int size = channels.size();
        // Wraps any centre index into range, including negative ones. For example, centerIndex -1
        // with 5 channels gives ((-1 % 5) + 5) % 5 = 4, the last channel.
        final int center = (size <= 0) ? 0 : (((centerIndex % size) + size) % size);
        final View loadingView = this.loading;
        if (loadingView == null) {
            throw null;
        }
        loadingView.setVisibility(8);
        final View rows = this.rowsBox;
        if (rows == null) {
            throw null;
        }
        rows.setVisibility(0);
        final PanelChannel centerChannel = (PanelChannel) channels.get(center);
        // Rows, number labels and the now box are rewritten only when the centre channel changes.
        // Otherwise the overlay is just shown again.
        if (!Objects.equals((String) this.playingId, centerChannel.contentId)) {
            this.playingId = centerChannel.contentId;
            final ArrayList list = (ArrayList) this.rowViews;
            final int rowCount = list.size();
            for (int target = 0; target < rowCount; ++target) {
                int offset = target - 1;

                final PanelChannel panelChannel;
                // Neighbours show only while they are distinct channels. The limit (size - 1) / 2
                // is 0 for 2 channels, so only the centre shows, and 1 for 3 or more, so both
                // neighbours show. Offsets wrap, so offset -1 at centre 0 of 5 channels picks
                // index 4.
                if (!(Math.abs(offset) > (size - 1) / 2) || offset == 0) {
                    final int idx = (size <= 0) ? 0 : (((offset + center) % size + size) % size);
                    panelChannel = (PanelChannel) channels.get(idx);
                } else {
                    panelChannel = null;
                }
                final ProgramViews row = (ProgramViews) list.get(target);
                // Empty rows become INVISIBLE (4) rather than GONE, so they keep their space and
                // the centre row stays in place.
                row.rootView.setVisibility(panelChannel == null ? 4 : 0);

                String text;
                if (panelChannel != null) {
                    final int number = panelChannel.number;
                    Integer n = number;
                    // A channel number of zero or less counts as no number, and the number label
                    // is then hidden with GONE (8).
                    if (number <= 0) {
                        n = null;
                    }
                    if (n != null) {
                        text = n.toString();
                    } else {
                        text = null;
                    }
                } else {
                    text = null;
                }
                final TextView titleView = row.titleView;
                titleView.setText(text == null ? "" : text);
                titleView.setVisibility(text == null ? 8 : 0);

                final String str1;
                if (panelChannel != null) {
                    str1 = panelChannel.title;
                } else {
                    str1 = null;
                }
                final String str2;
                if (str1 != null) {
                    str2 = str1;
                } else {
                    str2 = "";
                }
                row.subtitleView.setText(str2);
            }
            PanelChannel playing = null;
            // Finds the first channel whose content id equals playingContentId. The now box turns
            // GONE when the playing channel is not in the list.
            final Iterator<?> iterator = channels.iterator();
            while (iterator.hasNext()) {
                final PanelChannel it = (PanelChannel) iterator.next();
                if (Objects.equals(it.contentId, playingContentId)) {
                    playing = it;
                    break;
                }
            }
            final TextView nowName = this.nowName;
            if (nowName == null) {
                throw null;
            }
            String str;
            if (playing != null) {
                str = playing.title;
            } else {
                str = null;
            }
            nowName.setText(str != null ? str : "");
            final View lv = this.nowBox;

            if (lv == null) {
                throw null;
            }
            lv.setVisibility(playing == null ? 8 : 0);
        }
        this.showOverlay();
    }
}

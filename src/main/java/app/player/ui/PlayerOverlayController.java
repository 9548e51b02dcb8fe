/*
 * Drives two player overlays depending on kind. In kind 2 it wraps a zap badge view: showChannels
 * and showMessage fill its number and name text views and fade it in, hide fades it out, and each
 * visibility change is reported to the event handler. In kind 3 it wraps the player activity:
 * ensureOverlay builds the search overlay once and keeps it in controller. setPaused pauses or
 * mutes playback and records in extra how to undo that. hideOverlay resets the overlay, returns
 * focus to the view held in badge and undoes the pause.
 */
package app.player.ui;

import app.channel.PauseMode;
import app.channel.PlayerUiController;
import app.channel.SearchResultHandler;
import app.sylerix.PosterCardAdapter;
import app.sylerix.UiSupplier;
import app.sylerix.ViewEventHandler;
import app.errors.IllegalCommandException;
import app.guide.ChannelPanel;
import app.guide.PanelChannel;
import app.player.DispatchRunnable2;
import app.search.ChannelHolder;
import app.search.ImageLoader;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.x_2;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;
import dev.melsavia.tv.ui.common.InstantScrollGridLayoutManager;
import dev.melsavia.tv.ui.common.PaginatedResultsRecyclerView;

import uniffi.sylerix_ffi.PlayerController;
import uniffi.sylerix_player.Capabilities;
import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.SeekModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * One class serving two roles chosen by kind (2 or 3). The fields primary, host, badge, extra and
 * controller hold different types per kind, and each method casts them for its own role only, so
 * calling a method from another role fails with ClassCastException.
 */
public final class PlayerOverlayController implements ChannelPanel {
    public final int kind;
    public final Object primary;
    /**
     * Kind 3 holds the PlayerActivity; kind 2 holds the contentId of the channel currently on the
     * badge, or null after a message.
     */
    public Object host;
    /**
     * Kind 2 holds the number TextView; kind 3 reads it as the view to refocus when the search
     * overlay closes, and clears it after use.
     */
    public Object badge;
    /**
     * Kind 2 holds the name TextView; kind 3 holds the PauseMode that setPaused(true) applied, or
     * null when there is nothing to undo.
     */
    public Object extra;
    /**
     * Kind 2 holds the handler told of visibility changes; kind 3 holds the search overlay, null
     * until ensureOverlay first runs.
     */
    public Object controller;

    public PlayerOverlayController(View view, ViewEventHandler eventHandler) {
        kind = 2;
        primary = view;
        controller = eventHandler;
        View number = view.findViewById(R.id.zapBadgeNumber);
        I2.i_2.d("findViewById(...)", number);
        badge = (TextView) number;
        View name = view.findViewById(R.id.zapBadgeName);
        I2.i_2.d("findViewById(...)", name);
        extra = (TextView) name;
    }

    /**
     * controller starts null here, so the first ensureOverlay call builds the overlay.
     */
    public PlayerOverlayController(PlayerActivity host, PlayerUiController ui) {
        kind = 3;
        I2.i_2.e("shell", ui);
        this.host = host;
        primary = ui;
    }

    @Override
    public void hide() {
        View view = (View) primary;
        // 0 is View.VISIBLE; returning unless visible means repeated hides neither restart the
        // fade nor notify the handler again.
        if (view.getVisibility() != 0) {
            return;
        }

        view.animate().alpha(0.0F).setDuration(120L).withEndAction(new DispatchRunnable2(this, 17)).start();

        // The handler hears false as soon as the fade starts, not when it ends.
        Boolean value = Boolean.FALSE;
        ((ViewEventHandler) controller).invoke(value);
    }

    @Override
    public void showChannels(int selection, List channels) {
        // 8 is View.GONE, the number's visibility unless a non-empty number is set below.
        int visibility = 8;
        if (channels.isEmpty()) {
            hide();
            return;
        }

        int length = channels.size();
        if (length <= 0) length = 0;
        else length = (selection % length + length) % length;

        PanelChannel channel = (PanelChannel) w2.g_2.e0(length, channels);
        if (channel == null) {
            hide();

            return;
        }

        // Text is rewritten only when the channel differs from the one last shown; show still runs
        // either way.
        if (!I2.i_2.a((String) host, channel.contentId)) {
            String number;
            // Non-positive channel numbers produce empty text, which leaves visibility at GONE.
            if (channel.number > 0) number = String.valueOf(channel.number);
            else number = "";

            TextView numberView = (TextView) badge;
            numberView.setText(number);

            TextView nameView = (TextView) badge;
            if (number.length() != 0) {
                visibility = 0;
            }

            nameView.setVisibility(visibility);
            ((TextView) extra).setText(channel.title);
            // Recording the contentId lets the next call for the same channel skip the text
            // update.
            host = channel.contentId;
        }
        show();
    }

    @Override
    public void showMessage(String message) {
        ((TextView) badge).setText("");
        ((TextView) badge).setVisibility(8);
        ((TextView) extra).setText(message);
        // Clearing host makes the next showChannels rewrite the text even for the channel shown
        // before the message.
        host = null;
        show();
    }

    public ChannelHolder ensureOverlay() {
        ChannelHolder holder = (ChannelHolder) controller;
        // The overlay is built once and reused on every later call.
        if (holder != null) return (ChannelHolder) holder;

        PlayerActivity host = (PlayerActivity) this.host;
        View contentView = host.findViewById(android.R.id.content);
        int state = ChannelHolder.state;
        I2.i_2.b(contentView);

        SearchResultHandler channelHandler = new SearchResultHandler(this, 0);
        SearchResultHandler resultHandler = new SearchResultHandler(this, 1);
        SearchResultHandler dismissHandler = new SearchResultHandler(this, 2);
        UiSupplier uiSupplier = new UiSupplier(this, 7);

        Context context = contentView.getContext();
        I2.i_2.d("getContext(...)", context);
        ChannelHolder overlay = new ChannelHolder(context);
        overlay.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // The overlay starts GONE and stays hidden until something makes it visible.
        overlay.setVisibility(8);
        overlay.channelHandler = channelHandler;
        overlay.resultHandler = resultHandler;
        overlay.dismissHandler = dismissHandler;
        overlay.uiSupplier = uiSupplier;
        // Inflating with attach set to true puts the layout inside the overlay, so the
        // findViewById calls below search it.
        LayoutInflater.from(overlay.getContext()).inflate(R.layout.overlay_player_search, (ViewGroup) overlay, true);
        overlay.queryView = overlay.findViewById(R.id.psearch_query);
        overlay.countView = overlay.findViewById(R.id.psearch_count);
        overlay.emptyView = overlay.findViewById(R.id.psearch_empty);
        overlay.channelScroll = overlay.findViewById(R.id.psearch_channel_scroll);
        overlay.channelList = overlay.findViewById(R.id.psearch_channel_list);
        overlay.grid = overlay.findViewById(R.id.psearch_grid);
        RecyclerView grid = overlay.grid;
        if (grid == null) {
            I2.i_2.i("grid");
            throw null;
        }

        I2.i_2.d("getContext(...)", overlay.getContext());
        // The column count 6 is passed both to the layout manager here and to setNumColumns below.
        grid.setLayoutManager(new InstantScrollGridLayoutManager(6, 1, false));
        PaginatedResultsRecyclerView pagedGrid = overlay.grid;
        if (pagedGrid == null) {
            I2.i_2.i("grid");
            throw null;
        }
        pagedGrid.setNumColumns(6);
        RecyclerView gridForAdapter = overlay.grid;
        if (gridForAdapter == null) {
            I2.i_2.i("grid");
            throw null;
        }
        PosterCardAdapter adapter = overlay.adapter;
        gridForAdapter.setAdapter((RecyclerView.Adapter) adapter);

        RecyclerView gridForAnimator = overlay.grid;
        if (gridForAnimator == null) {
            I2.i_2.i("grid");
            throw null;
        }
        // A null item animator turns off RecyclerView change animations for the grid.
        gridForAnimator.setItemAnimator((RecyclerView.ItemAnimator) null);
        RecyclerView gridForScroll = overlay.grid;
        if (gridForScroll == null) {
            I2.i_2.i("grid");
            throw null;
        }
        gridForScroll.addOnScrollListener(new x_2(overlay, 3));

        ImageLoader imageLoader = new ImageLoader(overlay, 1);
        adapter.imageLoader = imageLoader;
        // Storing the overlay before adding it means later calls return this instance instead of
        // adding a second one.
        controller = overlay;

        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // The overlay is added at full size on top of the activity's content.
        host.addContentView(overlay, (ViewGroup.LayoutParams) params);

        return overlay;
    }

    public void hideOverlay() {
        ChannelHolder overlay = (ChannelHolder) controller;
        if (overlay == null) return;

        // The method only acts while the overlay is visible; otherwise the pause state and focus
        // are left as they are.
        if (overlay.getVisibility() == 0) {
            overlay.reset();
            PlayerUiController shell = (PlayerUiController) primary;
            shell.getClass();
            PlayerUiController.setOverlayFocus(overlay, false);

            View anchor = (View) badge;
            // Focus goes back only to a view still in the window; badge is then cleared so a stale
            // view is not reused.
            if (anchor != null && anchor.isAttachedToWindow()) {
                anchor.requestFocus();
            }

            badge = null;

            // Undoes whatever pause or mute setPaused(true) recorded when the overlay opened.
            setPaused(false);
        }
    }

    @Override
    public boolean isVisible() {
        // Checks the badge view held in primary, so it applies to kind 2.
        return ((View) primary).getVisibility() == 0;
    }

    // Pauses (or mutes, when seeking is not fully supported) playback and later undoes it.
    public void setPaused(boolean paused) {
        PlayerActivity activity = (PlayerActivity) host;

        // With no player controller the call does nothing and extra keeps its value.
        if (activity.controller == null) {
            return;
        }
        if (paused) {
            // A recorded mode means playback was already changed, so a second call returns without
            // overwriting the mode the undo depends on.
            if ((PauseMode) extra != null) {
                return;
            }
            // seekModel stays null if the view state or its capabilities are missing, which leads
            // to the mute branch.
            SeekModel seekModel = null;
            PlaybackViewState state = activity.viewState;
            if (state != null) {
                Capabilities capabilities = state.getCapabilities();
                if (capabilities != null) {
                    seekModel = capabilities.getSeekModel();
                }
            }

            PauseMode resumeAction;
            // Only a FULL seek model pauses; any other model, or none, mutes instead.
            if (seekModel == SeekModel.FULL) {
                // If playback is already paused, nothing is recorded, so closing the overlay later
                // does not start playback that was paused before it opened.
                if (activity.isPaused()) return;

                PlayerController controller = activity.controller;

                if (controller != null) {
                    controller.pause();
                }
                resumeAction = PauseMode.PAUSED;
            } else {
                activity.setMuted(true);
                resumeAction = PauseMode.MUTED;
            }

            extra = resumeAction;
        } else {
            // Replays the inverse of the recorded action; with no recorded mode nothing changes,
            // and extra is cleared in every case.
            PauseMode pauseMode = (PauseMode) extra;

            if (pauseMode != null) {
                switch (pauseMode) {
                    case PAUSED:
                        activity.play();
                        break;
                    case MUTED:
                        activity.setMuted(false);
                        break;
                    default:
                        throw new IllegalCommandException(0);
                }
            }

            extra = null;
        }
    }

    public void show() {
        View view = (View) primary;

        if (view.getVisibility() == 0) {
            return;
        }

        // Alpha is set to 0 before the view becomes visible so the fade starts from fully
        // transparent.
        view.setAlpha(0.0F);
        view.setVisibility(0);
        view.animate().alpha(1.0F).setDuration(120L).start();

        Boolean visible = true;
        ((ViewEventHandler) controller).invoke(visible);
    }
}

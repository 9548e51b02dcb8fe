/*
 * Helper whose four untyped fields take different roles depending on the variant its constructor
 * sets. The PlayerActivity variants keep the activity in host and a controller or context in
 * target, and use view and extra for the subtitle overlay, the title view or the last subtitle
 * text. The LinearLayout variant holds two text views for messages. Each method casts the fields
 * to the types it expects, so it works only on a helper whose fields were set to those types, by a
 * constructor or directly; CancelHandler also reads view as a queue.
 */
package channel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.sylerix.data.Episode;
import checks.Preconditions;
import dev.melsavia.tv.MainActivity;
import dev.melsavia.tv.PlayerActivity;
import dev.melsavia.tv.ui.OutlineTextView;
import app.detail.MainScreenController;
import app.channel.PlayerUiController;
import app.sylerix.SubtitlePrefs;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import uniffi.sylerix_player.PlaybackViewState;

public final class PlayerHelper {
    /**
     * Set once by the constructor; no method here branches on it.
     */
    public final int variant;
    public Object host;
    public Object target;
    public Object view;
    public Object extra;

    /**
     * Cancels the ObjectAnimator in extra, if any, clears extra so a later call finds nothing to
     * cancel, and hides view with GONE.
     */
    public void cancelAnimation() {
        ObjectAnimator objectAnimator = (ObjectAnimator) this.extra;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        this.extra = null;
        View view = (View) this.view;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    /**
     * Builds the title from the program title in the activity's view state, falling back to
     * contentTitle when that is null or empty. An episode title is appended only when episodeIndex
     * is inside the list: program "News" with index 1 titled "Part 2" gives "News - Part 2", while
     * index -1 gives "News".
     */
    public void updateTitle() {
        // Returns without work while no title view has been assigned to extra.
        if (((TextView) this.extra) == null)
            return;
        PlayerActivity playerActivity = (PlayerActivity) this.host;
        PlaybackViewState state = playerActivity.viewState;
        String str = state != null ? state.getProgramTitle() : null;
        if (str == null)
            str = "";
        if (str.length() == 0)
            str = playerActivity.contentTitle;
        List list = (List) playerActivity.episodes;
        int i = playerActivity.episodeIndex;
        StringBuilder title = new StringBuilder();
        title.append(str);
        if (!list.isEmpty() && i >= 0 && i < list.size()) {
            title.append(" - ");
            title.append(((Episode) list.get(i)).title);
        }
        TextView titleView = (TextView) this.extra;
        if (titleView == null) {
            Preconditions.throwUninitialized("title");
            throw null;
        }
        titleView.setText(title.toString());
    }

    /**
     * Each view is optional; missing ones are skipped, and the message view is made VISIBLE after
     * its text is set.
     */
    public void showMessage(String msg) {
        TextView tvError = (TextView) this.target;
        if (tvError != null) {
            tvError.setText(msg);
            tvError.setVisibility(0);
        }

        TextView tvRetry = (TextView) this.view;
        if (tvRetry != null) {
            tvRetry.setEnabled(true);
        }

        TextView tvStatus = (TextView) this.extra;
        if (tvStatus != null) {
            tvStatus.setEnabled(true);
        }
    }

    /**
     * Returns view as the overlay; if it is unset, throwUninitialized is called, and the following
     * throw null keeps the method from returning normally.
     */
    public OutlineTextView getSubtitleOverlay() {
        OutlineTextView overlay = (OutlineTextView) this.view;
        if (overlay != null)
            return overlay;
        Preconditions.throwUninitialized("subtitleOverlay");
        throw null;
    }

    /**
     * Variant 4 leaves every field null.
     */
    public PlayerHelper(int i) {
        this.variant = i;
        switch (i) {
            case 4:
                return;
        }
    }

    /**
     * The host must be a PlayerActivity, because it supplies the saved size and position through
     * SubtitlePrefs.
     */
    public void updateSubtitleSize() {
        List unused = SubtitlePrefs.SUBTITLE_SIZES;
        PlayerActivity player = (PlayerActivity) this.host;
        float subtitleSize = SubtitlePrefs.loadSize(player);
        OutlineTextView sh = (OutlineTextView) this.getSubtitleOverlay();
        // Unit 2 is scaled pixels, so the saved size follows the user's font scale.
        sh.setTextSize(2, subtitleSize);
        float subtitleBottomDp = SubtitlePrefs.getSubtitlePosition(player);
        Resources res = player.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        float density = dm.density;
        // Converts the saved dp offset to pixels, truncating toward zero: 40 dp at density 2.0
        // gives an 80-pixel bottom margin.
        int mapped = (int) (subtitleBottomDp * density);
        ViewGroup.LayoutParams lp = this.getSubtitleOverlay().getLayoutParams();
        FrameLayout.LayoutParams flp = (lp instanceof FrameLayout.LayoutParams) ? (FrameLayout.LayoutParams) lp : null;
        // The margin is applied only when the overlay sits in a FrameLayout; otherwise only the
        // text size changes.
        if (flp != null) {
            flp.bottomMargin = mapped;
            sh.setLayoutParams(flp);
        }
    }

    public PlayerHelper(MainActivity mainActivity, MainScreenController mainScreenController) {
        this.variant = 5;
        // Only the controller is null-checked; a null activity is accepted.
        Preconditions.requireNonNullArg("shell", mainScreenController);
        this.host = mainActivity;
        this.target = mainScreenController;
    }

    public PlayerHelper(PlayerActivity playerActivity, PlayerUiController playerUiController) {
        this.variant = 8;
        Preconditions.requireNonNullArg("shell", playerUiController);
        this.host = playerActivity;
        this.target = playerUiController;
        // Starting from an empty string means a first empty subtitle is ignored instead of hiding
        // the overlay again.
        this.extra = "";
    }

    /**
     * The target must be a PlayerUiController and the view an OutlineTextView.
     */
    public void setSubtitleText(String text) {
        Preconditions.requireNonNullArg("text", text);
        // Updates are skipped while the sync controller is adjusting position, and when the text
        // equals the one shown last, which is cached in extra.
        if (!((PlayerUiController) this.target).subtitleSyncController.adjustingPosition && !text.equals((String) this.extra)) {
            this.extra = text;
            // Whitespace-only text hides and clears the overlay, but the untrimmed text is what
            // gets cached.
            if (text.trim().isEmpty()) {
                getSubtitleOverlay().setVisibility(8);
                getSubtitleOverlay().setText("");
            } else {
                // The two-character sequence backslash-N marks a line break and becomes a real
                // newline.
                getSubtitleOverlay().setText(text.replace("\\N", "\n"));
                getSubtitleOverlay().setVisibility(0);
            }
        }
    }

    @Override
    public String toString() {
        // Every variant falls through to Object's toString.
        switch (variant) {
            default:
                return super.toString();
        }
    }

    /**
     * No argument is null-checked here.
     */
    public PlayerHelper(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.variant = 6;
        this.host = linearLayout;
        this.target = textView;
        this.view = textView2;
    }

    public PlayerHelper(final PlayerActivity playerActivity, Context context) {
        this.variant = 9;
        // Only the context is null-checked; the activity is stored as given.
        Preconditions.requireNonNullArg("yg", context);
        this.host = playerActivity;
        this.target = context;
    }

}

/*
 * Drives either a home loading panel or a voice search overlay, depending on the constructor used.
 * The panel constructor inflates the state layout, styles the retry button, and shows state
 * through updateViews, setState and currentState. The voice constructor only stores callbacks.
 * startListening checks the microphone permission and opens a round with an overlay view and a
 * worker thread; dismiss, cancelRound and the result callbacks close it. Several methods cast
 * fields to one mode's types, so calling them on the other mode's instance can raise
 * ClassCastException.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mingming.tv.leanback.R;

import app.errors.IllegalCommandException;
import functions.Callback2;
import functions.Factory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.settings.LoadState;
import app.sylerix.ActionClickListener;
import app.channel.PlayerResources;
import runtime.NullChecks;
import app.tv.task.VoiceSearchTask;
import ui.FocusUtils;
import ui.ThemeTokens;

/**
 * Shared holder for the home state panel and the voice search overlay; the constructor used
 * decides what each field holds.
 */
public final class VoiceOverlay {
    /**
     * Set while a voice round records or waits; in panel mode currentState reads it to report
     * CONNECTING.
     */
    public boolean recording;
    /**
     * Voice mode: round counter, bumped by startListening and cancelRound. Panel mode: a string
     * resource id shown for LoadState ordinal 2.
     */
    public int round;
    public final View root;
    public final Object statusText;
    public final Object hintText;
    public final Object dotsView;
    public final Object retryButton;
    /**
     * Holds a LoadState in panel mode. In voice mode it holds the showing VoiceOverlayView, or null
     * when none is showing.
     */
    public Object current;
    /**
     * Runs when recording ends through failure or cancel, and in panel mode when a focused retry
     * button gets hidden.
     */
    public Callback2 onDismiss;

    public VoiceOverlay(Context context, FrameLayout frameLayout, int round, H2.a_2 onRetry) {
        NullChecks.checkParameter("yg", context);
        NullChecks.checkParameter("parent", frameLayout);
        this.round = round;
        // Inflated against the parent for its layout params, but attached only at the end of the
        // constructor.
        View inflate = LayoutInflater.from(context).inflate(R.layout.yg_home_state, frameLayout, false);
        NullChecks.checkExpressionValue("inflate(...)", inflate);
        this.root = inflate;
        View textView = this.root.findViewById(R.id.yg_home_state_text);
        NullChecks.checkExpressionValue("findViewById(...)", textView);
        this.statusText = (TextView) textView;
        View hintView = this.root.findViewById(R.id.yg_home_state_hint);
        NullChecks.checkExpressionValue("findViewById(...)", hintView);
        this.hintText = (TextView) hintView;
        View dots = this.root.findViewById(R.id.yg_home_state_dots);
        NullChecks.checkExpressionValue("findViewById(...)", dots);
        this.dotsView = dots;
        View retryView = this.root.findViewById(R.id.yg_home_state_retry);
        NullChecks.checkExpressionValue("findViewById(...)", retryView);
        this.retryButton = (TextView) retryView;
        // The panel starts in LOADING, so the first updateViews shows the loading text and the
        // dots.
        this.current = LoadState.LOADING;
        Resources.Theme theme = context.getTheme();
        ThemeTokens themeTokens = ThemeTokens.cachedInstance;
        // Theme tokens are cached across instances and rebuilt only when the context's theme
        // differs from the cached one.
        if (themeTokens == null || ThemeTokens.cachedTheme != theme) {
            themeTokens = new ThemeTokens(context);
            ThemeTokens.cachedInstance = themeTokens;
            ThemeTokens.cachedTheme = theme;
        }
        DecelerateInterpolator decelerateInterpolator = FocusUtils.decelerateInterpolator;
        float radius = themeTokens.radiusButton;
        ((View) this.retryButton).setBackground(FocusUtils.createFocusBackground(themeTokens, radius, themeTokens.surface));
        ((TextView) this.retryButton).setTextColor(FocusUtils.createTextColorList(themeTokens));
        FocusUtils.applyFocusEffectDefault((View) this.retryButton, radius, null, 12);
        ((View) this.retryButton).setOnClickListener(new ActionClickListener(onRetry, 6));
        frameLayout.addView(this.root);
        updateViews();
    }

    public final void startListening() {
        // A second call while an overlay is showing is ignored.
        if ((VoiceOverlayView) this.current != null) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup) this.root;
        final Context context = viewGroup.getContext();
        // Walk the context chain and take the first Activity in it.
        Context link = context;
        while (link instanceof android.content.ContextWrapper && !(link instanceof Activity)) {
            link = ((android.content.ContextWrapper) link).getBaseContext();
        }
        // The result is null when the chain holds no Activity.
        Activity activity = link instanceof Activity ? (Activity) link : null;
        if (activity == null) {
            Log.w("VoiceSearch", "拿不到宿主 Activity,无法申请麦克风权限");
            return;
        }
        Context context2 = viewGroup.getContext();
        NullChecks.checkExpressionValue("getContext(...)", context2);
        // A non-zero check result counts as not granted: the permission is requested and nothing
        // starts, so recording begins only on a later call after the grant.
        if (PlayerResources.checkRecordAudioPermission(context2) != 0) {
            PlayerResources.requestAudioPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"});
            return;
        }
        // Each round gets a fresh id, e.g. round 3 gives id 4; the worker and every log line carry
        // it.
        int id = this.round + 1;
        this.round = id;
        this.recording = true;
        Context context3 = viewGroup.getContext();
        NullChecks.checkExpressionValue("getContext(...)", context3);
        VoiceOverlayView overlayView = (VoiceOverlayView) ((Function1) this.hintText).invoke(context3);
        this.current = overlayView;
        // The overlay from overlayFactory is attached at full size (-1 is MATCH_PARENT) over the
        // host.
        viewGroup.addView(overlayView, new FrameLayout.LayoutParams(-1, -1));
        // The start time is taken from elapsedRealtime, which is unaffected by wall-clock changes,
        // and handed to the worker with the id.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Log.i("VoiceSearch", "[" + id + "] ── 开始 ── " + ((Function0) this.retryButton).invoke());
        // Recognition runs off the UI thread, on a thread named voice-search.
        new Thread(new VoiceSearchTask(this, id, elapsedRealtime, 2), "voice-search").start();
    }

    public final void dismiss(Integer message) {
        VoiceOverlayView overlayView = (VoiceOverlayView) this.current;
        ViewGroup viewGroup = (ViewGroup) this.root;
        // With no overlay showing, only current is cleared, and the toast, if any, still appears.
        if (overlayView != null) {
            viewGroup.removeView(overlayView);
        }
        this.current = null;
        if (message != null) {
            // 0 is Toast.LENGTH_SHORT, and message is a string resource id.
            Toast.makeText(viewGroup.getContext(), message.intValue(), 0).show();
        }
    }

    public final void updateViews() {
        LoadState ygState = currentState();
        View retry = (TextView) this.retryButton;
        // Focus is read before any visibility change, so the check at the end sees the state from
        // before this update.
        boolean focused = retry.isFocused();
        // 8 is GONE and 0 is VISIBLE; NONE hides the whole panel.
        this.root.setVisibility(ygState == LoadState.NONE ? 8 : 0);
        // Ordinals: 0 shows no text, 1 loading, 2 the message in round, 3 load failed, 4 connecting.
        int ordinal = ygState.ordinal();
        if (ordinal != 0) {
            TextView status = (TextView) this.statusText;
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            // Any ordinal not mapped above throws.
                            throw new IllegalCommandException(0);
                        }
                        status.setText(R.string.connecting_network);
                    } else {
                        status.setText(R.string.yg_home_load_failed);
                    }
                } else {
                    // round is passed as an int, so the TextView treats it as a string resource
                    // id.
                    status.setText(this.round);
                }
            } else {
                status.setText(R.string.loading);
            }
        }
        ((View) this.dotsView).setVisibility(ygState == LoadState.LOADING || ygState == LoadState.CONNECTING ? 0 : 8);
        boolean isError = ygState == LoadState.ERROR;
        TextView hint = (TextView) this.hintText;
        hint.setVisibility(isError ? 0 : 8);
        if (isError) {
            hint.setText(R.string.yg_home_auto_retry);
        }
        retry.setVisibility(isError ? 0 : 8);
        // If the retry button held focus and is now hidden, onDismiss runs if one is set.
        if (focused && !isError) {
            Callback2 callback = this.onDismiss;
            if (callback != null) {
                callback.run();
            }
        }
    }

    /** True while a round records or waits for its transcript. */
    public final boolean isListening() {
        return this.recording;
    }

    public final boolean isShowing() {
        return (VoiceOverlayView) this.current != null;
    }

    public final LoadState currentState() {
        // recording overrides the stored state with CONNECTING, e.g. recording during LOADING
        // reports CONNECTING, while NONE stays NONE so a hidden panel stays hidden.
        return (this.recording && ((LoadState) this.current) != LoadState.NONE) ? LoadState.CONNECTING : (LoadState) this.current;
    }

    public final void setState(LoadState ygState) {
        NullChecks.checkParameter("s", ygState);
        // CONNECTING comes only from the recording flag, so storing it is refused.
        if (ygState == LoadState.CONNECTING) {
            throw new IllegalArgumentException("CONNECTING is driven by setConnecting()");
        }
        // An unchanged state skips the view update.
        if (ygState == ((LoadState) this.current)) {
            return;
        }
        this.current = ygState;
        updateViews();
    }

    public final boolean onKeyEvent(KeyEvent event) {
        NullChecks.checkParameter("event", event);
        // With no overlay, keys pass through; with one showing, every key is consumed.
        if ((VoiceOverlayView) this.current == null) {
            return false;
        }
        // 4 is KEYCODE_BACK and 1 is ACTION_UP, so the round is cancelled on release while the
        // press is consumed as well.
        if (event.getKeyCode() == 4 && event.getAction() == 1) {
            Log.i("VoiceSearch", "[" + this.round + "] 用户按 BACK 取消本轮");
            cancelRound();
        }
        return true;
    }

    /** BaseVoiceActivity's name for onKeyEvent: the showing overlay sees every key first. */
    public final boolean handleKey(KeyEvent event) {
        return onKeyEvent(event);
    }

    public final void cancelRound() {
        // Bumping round makes the id held by the running worker differ from the current round.
        this.round++;
        dismiss(null);
        // onDismiss runs only if recording was still set, so cancelling a round that already ended
        // does not run it again.
        if (this.recording) {
            this.recording = false;
            Callback2 callback = this.onDismiss;
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * Voice mode reuses the panel fields: statusText takes onResult, dotsView takes callback,
     * retryButton takes describeContext and hintText takes overlayFactory; current stays null and
     * round starts at 0.
     */
    public VoiceOverlay(ViewGroup host, Factory onResult, Callback2 onDismiss, Function0 callback, Function0 describeContext, Function1 overlayFactory) {
        NullChecks.checkParameter("host", host);
        NullChecks.checkParameter("describeContext", describeContext);
        NullChecks.checkParameter("overlayFactory", overlayFactory);
        this.root = host;
        this.statusText = onResult;
        this.onDismiss = onDismiss;
        this.dotsView = callback;
        this.retryButton = describeContext;
        this.hintText = overlayFactory;
    }
}

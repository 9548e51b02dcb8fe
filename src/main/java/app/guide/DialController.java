/*
 * Turns digit presses into a channel choice and publishes each resulting PanelState to stateSink.
 * appendDigit grows the input and asks SylerixFunctions.matchChannelNumber for an index into
 * channels. It then shows either the match with a countdown or a not-found error, and schedules
 * delayed runnables on one main-thread Handler. cancelPending removes those runnables so callbacks
 * from earlier input cannot fire; reset emits a fresh empty state.
 */
package app.guide;

import app.sylerix.data.ConstantProvider;
import app.media.loader.TaskRunnable;
import app.player.DispatchRunnable;
import app.player.DispatchRunnable2;

import functions.Factory;

import android.os.Handler;
import android.os.Looper;

import com.mingming.tv.leanback.R;

import uniffi.sylerix_ffi.SylerixFunctions;

import lang.LazyAsyncInflater;
import values.IntValue;

import collections.Collections2;
import collections.Defaults;
import collections.ListUtils2;

import java.util.ArrayList;
import java.util.List;

public final class DialController {
    public final Factory inputSink;
    public final Factory stateSink;
    public final Handler handler;
    /**
     * Must hold a List of PanelChannel, because appendDigit both iterates it and indexes into it
     * with the matcher's result.
     */
    public Object channels;
    public PanelState state;
    public PanelChannel selectedChannel;
    public DispatchRunnable2 pendingTimeout;
    public TaskRunnable pendingClear;
    public DispatchRunnable pendingHide;
    public long lastSelectTime;

    public DialController(Factory inputSink, Factory stateSink) {
        this.inputSink = inputSink;
        this.stateSink = stateSink;
        channels = Defaults.INSTANCE;
        state = new PanelState();
        handler = new Handler(Looper.getMainLooper());
    }

    public void cancelPending() {
        DispatchRunnable pendingHide = this.pendingHide;
        if (pendingHide != null) {
            handler.removeCallbacks(pendingHide);
        }
        TaskRunnable pendingClear = this.pendingClear;
        if (pendingClear != null) {
            handler.removeCallbacks(pendingClear);
        }
        DispatchRunnable2 pendingTimeout = this.pendingTimeout;
        if (pendingTimeout != null) {
            handler.removeCallbacks(pendingTimeout);
        }
        this.pendingHide = null;
        this.pendingClear = null;
        this.pendingTimeout = null;
    }

    public void reset() {
        state = new PanelState();
        selectedChannel = null;
        stateSink.invoke(state);
    }

    public void appendDigit(char digit) {
        String newInput = state.input + digit;
        // Input longer than maxDigits is dropped before cancelPending, so any scheduled callbacks
        // still fire; for example, with a limit of 4, a fifth digit changes nothing.
        if (newInput.length() > ((Number) maxDigits.getValue()).intValue()) {
            return;
        }

        cancelPending();

        Iterable in = (Iterable) channels;
        int itemLimit = Collections2.sizeOrDefault(in);
        ArrayList numbers = new ArrayList(itemLimit);
        for (Object channel : in) {
            PanelChannel panelChannel = (PanelChannel) channel;
            numbers.add(panelChannel.number);
        }

        // The matcher sees only the channel numbers, in list order, so the index it returns lines
        // up with channels; a null result means no match.
        IntValue optionalInt = (IntValue) SylerixFunctions.matchChannelNumber(newInput, numbers);
        PanelChannel matchedChannel = null;
        if (optionalInt != null) {
            int idx = optionalInt.value;
            matchedChannel = (PanelChannel) ListUtils2.getOrNull(idx, (List) channels);
        }
        PanelState stateCopy = state;
        String matchedPreview = null;
        if (matchedChannel != null) {
            String channelTitle = matchedChannel.title;

            int channelNumber = matchedChannel.number;
            // A positive number prefixes the title with two spaces between, so 12 and "News" give
            // "12  News"; a number of zero or less shows the title alone.
            matchedPreview = channelNumber > 0 ? (channelNumber + "  " + channelTitle) : channelTitle;
        }

        // Mask 4 keeps the old countdown and sets the new input, visible, no error and the
        // preview. This intermediate state is never emitted, because both branches below replace
        // it first.
        stateCopy = PanelState.copy(stateCopy, newInput, true, 0.0f, null, matchedPreview, 4);
        state = stateCopy;

        selectedChannel = matchedChannel;
        Factory factory = stateSink;
        if (matchedChannel != null) {
            cancelPending();
            lastSelectTime = System.currentTimeMillis();
            // Mask 27 keeps input, visibility, error and preview, so only countdown changes, to
            // countdownValue; the null and false arguments are ignored.
            state = stateCopy = PanelState.copy(state, null, false, ((Number) countdownValue.getValue()).floatValue(), null, null, 27);
            factory.invoke(stateCopy);
            TaskRunnable clear = new TaskRunnable(this, 14);
            pendingClear = clear;
            handler.postDelayed(clear, 100L);
            DispatchRunnable dispatch = new DispatchRunnable(this, 15, matchedChannel);
            pendingHide = dispatch;
            long delay = ((Number) hideDelayMs.getValue()).longValue();
            handler.postDelayed(dispatch, delay);
        } else {
            selectedChannel = null;
            // Mask 19 keeps input, visibility and the null preview, while it sets countdown to 0
            // and the error to the not-found string resource.
            state = stateCopy = PanelState.copy(stateCopy, null, false, 0.0f, R.string.iptv_channel_not_exist, null, 19);
            factory.invoke(stateCopy);
            DispatchRunnable2 timeout = new DispatchRunnable2(this, 15);
            pendingTimeout = timeout;
            handler.postDelayed(timeout, 2000L);
        }
    }
    public static final LazyAsyncInflater maxDigits;
    public static final LazyAsyncInflater hideDelayMs;
    public static final LazyAsyncInflater countdownValue;

    static {
        // Each provider must yield a number, since every read casts getValue() to Number.
        ConstantProvider p = new ConstantProvider(6);
        maxDigits = new LazyAsyncInflater(p);
        ConstantProvider hideProvider = new ConstantProvider(7);
        hideDelayMs = new LazyAsyncInflater(hideProvider);
        countdownValue = new LazyAsyncInflater(new ConstantProvider(8));
    }
}

/*
 * Reports a voice round whose recording failed. It logs the failure reason and the span, dismisses
 * the overlay with the failure toast, and ends recording, running onDismiss if recording was still
 * set.
 */
package app.search;

import android.util.Log;

import com.mingming.tv.leanback.R;

import kotlin.Unit;
import functions.Callback2;

public final class RecognitionFailedCallback implements Callback2 {
    public final int requestId;
    public final Result failure;
    public final long startTime;
    public final long endTime;
    public final VoiceOverlay overlay;

    public RecognitionFailedCallback(int requestId, Result failure, long startTime, long endTime, VoiceOverlay overlay) {
        this.requestId = requestId;
        this.failure = failure;
        this.startTime = startTime;
        this.endTime = endTime;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke() {
        // failure must be a Failure; any other Result raises ClassCastException before anything is
        // logged or dismissed.
        Failure failure = (Failure) this.failure;
        // The logged span is startTime minus endTime, e.g. 4100 and 1000 log 3100ms.
        Log.w("VoiceSearch", "[" + this.requestId + "] 结果=录音失败 原因=" + failure.reason + " 录音段=" + (this.startTime - this.endTime) + "ms");
        this.overlay.dismiss(Integer.valueOf(R.string.voice_failed));
        VoiceOverlay voiceOverlay = this.overlay;
        if (voiceOverlay.recording) {
            voiceOverlay.recording = false;
            Callback2 callback = voiceOverlay.onDismiss;
            if (callback != null) {
                callback.run();
            }
        }
        return Unit.INSTANCE;
    }
}

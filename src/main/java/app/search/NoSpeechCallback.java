/*
 * Reports a voice round that heard no speech: it logs the round id and span, dismisses the overlay
 * with the no-speech toast, and ends recording.
 */
package app.search;

import android.util.Log;

import com.mingming.tv.leanback.R;

import kotlin.Unit;
import functions.Callback2;

public final class NoSpeechCallback implements Callback2 {
    public final int requestId;
    public final long startTime;
    public final long endTime;
    public final VoiceOverlay overlay;

    public NoSpeechCallback(int requestId, long startTime, long endTime, VoiceOverlay overlay) {
        this.requestId = requestId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke() {
        // The logged span is startTime minus endTime, e.g. 8200 and 5000 log 3200ms.
        Log.i("VoiceSearch", "[" + this.requestId + "] 结果=没听到人声 录音段=" + (this.startTime - this.endTime) + "ms");
        this.overlay.dismiss(Integer.valueOf(R.string.voice_no_speech));
        VoiceOverlay voiceOverlay = this.overlay;
        // onDismiss runs only while recording is still set, so a round already ended by another
        // path does not fire it again.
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

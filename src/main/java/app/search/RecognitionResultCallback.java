/*
 * Finishes a voice round once recognition returns, choosing among three outcomes: no response or
 * no transcript, an empty transcript, or a usable best guess. The first two dismiss the overlay
 * with a toast and end recording, running onDismiss if it was still set. The last clears recording
 * without onDismiss, dismisses with no toast, and hands the best text on through statusText.
 */
package app.search;

import android.util.Log;

import com.mingming.tv.leanback.R;

import kotlin.Unit;
import functions.Callback2;
import functions.Factory;
import app.sylerix.data.AsrResult;
import app.sylerix.data.AsrTranscript;
import strings.ByteBufferHelper;

public final class RecognitionResultCallback implements Callback2 {
    public final AsrResult recognizer;
    public final AsrTranscript result;
    public final int requestId;
    public final long startTime;
    public final long endTime;
    public final VoiceOverlay overlay;

    public RecognitionResultCallback(AsrResult recognizer, AsrTranscript result, int requestId, long startTime, long endTime, VoiceOverlay overlay) {
        this.recognizer = recognizer;
        this.result = result;
        this.requestId = requestId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke() {
        AsrResult asrResult = this.recognizer;
        int id = this.requestId;
        long start = this.startTime;
        long end = this.endTime;
        VoiceOverlay voiceOverlay = this.overlay;
        // A null recognizer means the call itself failed, so the log shows fixed text in place of
        // a code; a recognizer with a null transcript logs its code.
        if (asrResult == null || this.result == null) {
            Log.w("VoiceSearch", "[" + id + "] 结果=识别失败 code=" + (asrResult != null ? asrResult.code : "调用抛异常") + " 全程=" + (start - end) + "ms");
            voiceOverlay.dismiss(Integer.valueOf(R.string.voice_failed));
            if (voiceOverlay.recording) {
                voiceOverlay.recording = false;
                Callback2 callback = voiceOverlay.onDismiss;
                if (callback != null) {
                    callback.run();
                }
            }
        } else if (this.result.isEmpty) {
            Log.i("VoiceSearch", "[" + id + "] 结果=识别为空 全程=" + (start - end) + "ms");
            voiceOverlay.dismiss(Integer.valueOf(R.string.voice_no_speech));
            if (voiceOverlay.recording) {
                voiceOverlay.recording = false;
                Callback2 callback = voiceOverlay.onDismiss;
                if (callback != null) {
                    callback.run();
                }
            }
        } else {
            // recording is cleared before dismiss and without the usual check, so the onDismiss
            // callback used by the other two outcomes never runs on success.
            voiceOverlay.recording = false;
            voiceOverlay.dismiss(null);
            String best = this.result.best;
            Log.i("VoiceSearch", ByteBufferHelper.formatPrefix(id, "[", "] 结果=成功 采用「") + best + "」 全程=" + (start - end) + "ms");
            ((Factory) voiceOverlay.statusText).create(best);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Records one voice query on the thread running it, classifies it as success, no speech or
 * failure, and posts that outcome to a VoiceOverlay through the overlay's root view. Recording
 * works block by block: each read is converted to bytes, scored by RMS and counted as speech or
 * silence, and those counts decide when to stop. On success the trimmed PCM goes to the core's
 * transcribePcm, timings and text are logged under the request id, and the recognition result is
 * posted back the same way.
 */
package app.tv.task;

import android.media.AudioRecord;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewGroup;

import app.sylerix.Core;
import app.sylerix.MultiTaskRunnable;
import app.sylerix.UiSupplier;
import app.sylerix.data.AsrResult;
import app.sylerix.data.AsrTranscript;
import app.errors.IllegalCommandException;
import app.search.Failure;
import app.search.NoSpeech;
import app.search.NoSpeechCallback;
import app.search.RecognitionFailedCallback;
import app.search.RecognitionResultCallback;
import app.search.Result;
import app.search.Success;
import app.search.VoiceOverlay;
import kotlin.jvm.functions.Function0;
import outcome.Outcomes;
import text.Strings;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import uniffi.sylerix_player.SearchScope;

/**
 * Runnable whose every mode does one job:
 * <ul>
 *   <li>record PCM16/16k/mono for up to 10 s, stopping early once at least 500 ms of
 *       speech are followed by 1.5 s of silence (or after 5 s without speech), trim to the speech
 *       part plus 200 ms on each side, then hand the result to the {@link VoiceOverlay} and run
 *       recognition on it.</li>
 * </ul>
 */
public final class VoiceSearchTask implements Runnable {
    /**
     * Every mode casts target to a VoiceOverlay, but only after recording has finished and the
     * recorder is released.
     */
    public final int mode;
    public final Object target;
    public final int requestId;
    public final long startedAt;

    public VoiceSearchTask(Object target, int requestId, long startedAt, int mode) {
        this.mode = mode;
        this.target = target;
        this.requestId = requestId;
        this.startedAt = startedAt;
    }

    @Override
    public final void run() {
        int rId = requestId, rMode = mode;
        long rAt = startedAt;
        Object rTarget = target;
        switch (rMode) {
            default: {
                int rateHz = 16000;
                // Channel mask 16 is mono input and encoding 2 is 16-bit PCM; a non-positive size
                // means the device rejects this combination, so nothing is recorded.
                int minBuf = AudioRecord.getMinBufferSize(rateHz, 16, 2);
                Result r;
                if (minBuf <= 0) {
                    r = new Failure("不支持 16k/mono/PCM16");
                } else {
                    AudioRecord rec = null;
                    try {
                        Log.i("VoiceInput", "开始录音 " + rateHz + "Hz 上限10000ms");
                        // Source 6 is voice recognition; the internal buffer is four times the
                        // minimum size in bytes.
                        rec = new AudioRecord(6, rateHz, 16, 2, minBuf * 4);
                        // 未初始化/未录音 直接 Failure
                        if (rec.getState() != 1) {
                            r = new Failure("AudioRecord 初始化失败");
                        } else {
                            // State 1 is STATE_INITIALIZED and recording state 3 is
                            // RECORDSTATE_RECORDING; either check failing gives a Failure, and the
                            // finally block still releases the recorder.
                            rec.startRecording();
                            if (rec.getRecordingState() != 3) {
                                r = new Failure("startRecording 未生效");
                            } else {
                                // 丢弃开头 ~200ms
                                short[] dump = new short[minBuf];
                                // 200 ms at 16 kHz is 3200 samples; each read is capped at what
                                // remains, and a non-positive read ends the discard early.
                                int dropLeft = rateHz / 5;
                                while (dropLeft > 0) {
                                    int dn = rec.read(dump, 0, Math.min(dump.length, dropLeft));
                                    if (dn <= 0) {
                                        break;
                                    }
                                    dropLeft -= dn;
                                }
                                // 300 is an RMS level on the raw 16-bit sample scale, up to 32767,
                                // above which a whole block counts as speech.
                                final int thresh = 300;
                                final long sustainMs = 1500;
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                short[] tmp = new short[minBuf];
                                // tmp holds up to minBuf samples and each sample becomes two
                                // bytes, so outBuf must be twice as long.
                                byte[] outBuf = new byte[minBuf * 2];
                                long t0 = System.currentTimeMillis(); // 墙钟计时
                                long totalSamples = 0, speechMs = 0, silenceMs = 0, speechStart = -1, speechEnd = 0;
                                int maxAmp = 0;
                                // The 10 s limit is wall-clock time, so it also ends the loop when
                                // reads keep returning nothing.
                                while (System.currentTimeMillis() - t0 < 10_000) {
                                    int n = rec.read(tmp, 0, tmp.length);
                                    if (n <= 0) {
                                        continue;
                                    }
                                    double sumSq = 0;
                                    for (int i = 0; i < n; i++) {
                                        int amp = Math.abs(tmp[i]);
                                        if (amp > maxAmp) {
                                            maxAmp = amp;
                                        }
                                        sumSq += (double) tmp[i] * tmp[i];
                                        // Samples are stored little-endian, low byte first: -2
                                        // (0xFFFE) becomes 0xFE then 0xFF.
                                        outBuf[i * 2] = (byte) (tmp[i] & 0xff);
                                        outBuf[i * 2 + 1] = (byte) ((tmp[i] >> 8) & 0xff);
                                    }
                                    bos.write(outBuf, 0, n * 2);
                                    // Integer division truncates: a 1280-sample block is 80 ms,
                                    // while a 100-sample block counts 6 ms instead of 6.25.
                                    long blockMs = n * 1000L / rateHz;
                                    double rms = Math.sqrt(sumSq / n);
                                    // speechStart and speechEnd are sample indices bounding the
                                    // first and last speech blocks, so quiet blocks between them
                                    // remain inside the kept range.
                                    if (rms >= thresh) {
                                        speechMs += blockMs;
                                        if (speechStart < 0) {
                                            speechStart = totalSamples;
                                        }
                                        speechEnd = totalSamples + n;
                                        silenceMs = 0; // 说话中静音计数清 0
                                    } else {
                                        // speechMs accumulates over the whole recording, while
                                        // silenceMs counts only the current run of quiet blocks.
                                        silenceMs += blockMs;
                                    }
                                    totalSamples += n;
                                    // 已有 >= 500ms 人声且连续静音 >= sustainMs: 结束录音
                                    if (speechMs >= 500 && silenceMs >= sustainMs) {
                                        break;
                                    }
                                    // 5s 内未检测到人声: 结束录音
                                    if (speechMs < 500 && System.currentTimeMillis() - t0 >= 5_000) {
                                        // This also fires when under 500 ms of speech was heard;
                                        // speechStart is then set, so the outcome is a Success
                                        // with that short speech, not NoSpeech.
                                        break;
                                    }
                                }
                                rec.stop();
                                // rawSec is the recorded length in seconds, used only in the logs.
                                double rawSec = totalSamples / (double) rateHz;
                                if (speechStart < 0) {
                                    // 全程无人声
                                    Log.i("VoiceInput", String.format("录音结束: 无人声 raw=%.1fs peak=%d", rawSec, maxAmp));
                                    r = NoSpeech.NO_SPEECH;
                                } else {
                                    byte[] full = bos.toByteArray();
                                    int padSamples = rateHz / 5; // 前后各留 200ms 余量
                                    // Offsets are worked out in samples and the helpers' results
                                    // are doubled into byte offsets; with speechStart 8000 the
                                    // value handed over is 8000 - 3200 = 4800, and a returned 4800
                                    // becomes byte 9600.
                                    int start = (int) (com.bumptech.glide.d_2.l(speechStart - padSamples) * 2);
                                    int end = (int) (com.bumptech.glide.d_2.m(speechEnd + padSamples, totalSamples) * 2);
                                    // afterSec is the kept length; the percentage treats rawSec
                                    // below 0.001 s as 0.001 to avoid dividing by zero.
                                    double afterSec = (end - start) / 2.0 / rateHz;
                                    Log.i("VoiceInput", String.format("录音结束: raw=%.1fs → 保留=%.1fs(裁掉 %.0f%%) 首静=%.1fs speech=%dms peak=%d", rawSec, afterSec,
                                            (1 - afterSec / (rawSec < 0.001 ? 0.001 : rawSec)) * 100, speechStart / (double) rateHz, speechMs, maxAmp));
                                    android.support.v4.media.session.a_2.l(end, full.length);
                                    // Only the trimmed bytes are passed on, with the total speech
                                    // milliseconds and the peak absolute amplitude.
                                    byte[] trimmed = Arrays.copyOfRange(full, start, end);
                                    r = new Success(trimmed, speechMs, maxAmp);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        // Any Throwable, including errors from the recorder, becomes a Failure
                        // carrying the class simple name and message.
                        Log.w("VoiceInput", "录音异常", t);
                        r = new Failure(t.getClass().getSimpleName() + ": " + t.getMessage());
                    } finally {
                        try {
                            // Once constructed, the recorder is released on every path; rec stays
                            // null if construction itself threw.
                            if (rec != null) {
                                rec.release();
                            }
                        } catch (Throwable t) {
                            com.bumptech.glide.c_2.g(t);
                        }
                    }
                }
                // 录音段耗时 = 同一 requestId 的 用户按键→录音就绪
                long recEnd = SystemClock.elapsedRealtime();
                // Every outcome is posted to overlay.root inside a MultiTaskRunnable tagged with
                // rId, so the UI callbacks run on that view's thread rather than on this one.
                VoiceOverlay overlay = (VoiceOverlay) rTarget;
                if (r instanceof NoSpeech) {
                    final NoSpeechCallback noSpeechCallback = new NoSpeechCallback(rId, recEnd, rAt, overlay);
                    ((ViewGroup) overlay.root).post(new MultiTaskRunnable(rId, overlay, noSpeechCallback, 7));
                } else if (r instanceof Failure) {
                    final RecognitionFailedCallback failedCallback = new RecognitionFailedCallback(rId, r,
                            recEnd, rAt, overlay);
                    ((ViewGroup) overlay.root).post(new MultiTaskRunnable(rId, overlay, failedCallback, 7));
                } else {
                    if (!(r instanceof Success)) {
                        throw new IllegalCommandException(0);
                    }
                    // The ready state is posted before recognition starts, so it is already queued
                    // for the view while transcribePcm runs here.
                    final UiSupplier uiCallback = new UiSupplier(overlay, 8);
                    ViewGroup root = (ViewGroup) overlay.root;
                    root.post(new MultiTaskRunnable(rId, overlay, uiCallback, 7));
                    Log.i("VoiceSearch", "[" + rId + "] 录音就绪 PCM " + ((Success) r).pcm.length + "B speech="
                            + ((Success) r).speechMs + "ms peak=" + ((Success) r).peak + " 录音段=" + (recEnd - rAt) + "ms → 上传识别");
                    Object R2;
                    // The search scope comes from invoking overlay.dotsView as a Function0; any
                    // Throwable from the call is caught, so a failed recognition still reaches the
                    // callback below.
                    try {
                        // 服务器 ASR 识别
                        R2 = Core.instance.getCore().transcribePcm(((Success) r).pcm,
                                (SearchScope) ((Function0) overlay.dotsView).invoke());
                    } catch (Throwable t) {
                        R2 = com.bumptech.glide.c_2.g(t);
                    }
                    Throwable er = Outcomes.exceptionOrNull(R2);
                    if (er != null) {
                        Log.w("VoiceSearch", "[" + rId + "] 识别调用抛异常", er);
                    }
                    // A kotlin Result.Failure gives no AsrResult, and a missing result or missing
                    // data leaves tr null; the -1 values then mark timings as unknown in the log.
                    AsrResult ex = (AsrResult) (R2 instanceof kotlin.Result.Failure ? null : R2);
                    AsrTranscript tr = ex != null ? ex.data : null;
                    // 往返 - 服务端合计 ≈ 网络耗时
                    long recvAt = SystemClock.elapsedRealtime();
                    // The network estimate is the round trip minus the server total, logged only
                    // when the server reported one: 900 ms round trip and 650 ms server total log
                    // about 250 ms.
                    long e2e = recvAt - recEnd;
                    long srvTotal = tr != null ? tr.tTotalMs : -1L;
                    String code = ex != null ? ex.code : null;
                    long srvAsr = tr != null ? tr.tAsrMs : -1L;
                    String desc;
                    if (srvTotal >= 0) {
                        desc = " ⇒ 网络≈" + (e2e - srvTotal) + "ms";
                    } else {
                        desc = "";
                    }
                    Log.i("VoiceSearch", "[" + rId + "] 识别返回 code=" + code + " 往返=" + e2e
                            + "ms (服务端 asr=" + srvAsr + "ms 合计=" + srvTotal + "ms" + desc + ") 计费="
                            + (tr != null ? tr.seconds : -1L) + "s");
                    // The log also notes when the extracted keyword is empty while raw text
                    // exists.
                    Log.i("VoiceSearch",
                            "[" + rId + "] 文本 raw=" + (tr != null ? Strings.concat("\"", tr.raw, "\"") : null)
                                    + " keyword=" + (tr != null ? Strings.concat("\"", tr.keyword, "\"") : null)
                                    + " → 采用=" + (tr != null ? Strings.concat("\"", tr.best, "\"") : null)
                                    + (tr != null && tr.keyword.length() == 0 && tr.raw.length() > 0 ? " (提取为空,降级用原文)"
                                            : ""));
                    // The callback gets ex and tr, either possibly null, plus the receive and
                    // start times for its own timing.
                    RecognitionResultCallback closure = new RecognitionResultCallback(ex, tr, rId, recvAt, rAt, overlay);
                    root.post(new MultiTaskRunnable(rId, overlay, closure, 7));
                }
                return;
            }
        }
    }
}

/*
 * Static helpers, each wrapping a single Android call: resource colors and color lists, the audio
 * recording permission request and check, and AudioTrack, PlaybackParams and AudioManager setup.
 * Each returns what the platform call returns, so the builder and params helpers can be chained.
 */
package app.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import java.nio.ByteBuffer;

public abstract class PlayerResources {
    /**
     * The answer comes back to the activity's onRequestPermissionsResult with request code 4711.
     */
    public static void requestAudioPermissions(final Activity activity, final String[] array) {
        activity.requestPermissions(array, 4711);
    }

    public static int getSlate950Translucent(final PlayerActivity playerActivity) {
        return playerActivity.getColor(R.color.slate_950_a70);
    }

    public static PlaybackParams withAudioFallback(final PlaybackParams playbackParams) {
        // Mode 2 is PlaybackParams.AUDIO_FALLBACK_MODE_FAIL, so parameters the audio path can't
        // handle fail rather than muting or falling back.
        return playbackParams.setAudioFallbackMode(2);
    }

    public static ColorStateList getSegmentedTextColors(final Resources resources, final Resources.Theme theme) {
        return resources.getColorStateList(R.color.segmented_text_color, theme);
    }

    public static int getSlate300Color(final PlayerActivity playerActivity) {
        return playerActivity.getColor(R.color.slate_300);
    }

    public static AudioTrack.Builder withStaticTransfer(final AudioTrack.Builder builder) {
        // Transfer mode 1 is AudioTrack.MODE_STREAM, so data is fed in with repeated write calls.
        return builder.setTransferMode(1);
    }

    public static int getSlate100Color(final Resources resources) {
        // A null theme resolves the color without theme attributes.
        return resources.getColor(R.color.slate_100, null);
    }

    public static AudioTrack.Builder newAudioTrackBuilder() {
        return new AudioTrack.Builder();
    }

    public static PlaybackParams newPlaybackParams() {
        return new PlaybackParams();
    }

    public static void setPreferredOutput(final AudioTrack audioTrack, final AudioDeviceInfo preferredDevice) {
        audioTrack.setPreferredDevice(preferredDevice);
    }

    public static AudioDeviceInfo[] listOutputDevices(final AudioManager audioManager) {
        // Flag 2 is AudioManager.GET_DEVICES_OUTPUTS, so only output devices are listed.
        return audioManager.getDevices(2);
    }

    public static int checkRecordAudioPermission(final Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkSelfPermission("android.permission.RECORD_AUDIO");
    }

    public static int getAdult500Color(final Resources resources) {
        return resources.getColor(R.color.adult_500, null);
    }

    public static int writeAudio(final AudioTrack audioTrack, final ByteBuffer byteBuffer, final int size, final long timestamp) {
        // Mode 1 is AudioTrack.WRITE_NON_BLOCKING, so fewer than size bytes may be taken. The
        // return is the byte count written or a negative error code. The timestamp is in
        // nanoseconds, and this overload is for tracks with hardware A/V sync.
        return audioTrack.write(byteBuffer, size, 1, timestamp);
    }
}

package app.sylerix;

import android.content.Context;
import android.content.SharedPreferences;

import com.mingming.tv.leanback.R;

import java.util.List;

import text.Numbers;
import uniffi.sylerix_ffi.SylerixFunctions;

/** Playback-speed choices from the core, their labels, and the stored default speed. */
public abstract class PlaybackSpeeds {
    /**
     * Read once from the core, when the class is initialised.
     */
    public static final List speeds = SylerixFunctions.playbackSpeedOptions();

    /** Label for a speed: the "normal" string for 1.0, else the value followed by "x". */
    public static String formatSpeed(Context ctx, double speed) {
        String label;
        // This is an exact comparison. 1.0 is exactly representable, so a stored 1.0 matches. Any
        // other speed is shown as the value plus "x", e.g. 1.5 shows as "1.5x".
        if (speed == 1.0) {
            label = ctx.getString(R.string.speed_normal);
        } else {
            label = speed + "x";
        }
        return label;
    }

    /** Stored speed, else the tenant default (1.0 if that is not a number). */
    public static double loadSpeed(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("playback_default_speed", 0);
        String tenantDefault = ctx.getString(R.string.tenant_default_speed);
        // The tenant value is used only when no "speed" is stored. A non-numeric tenant value
        // falls back to 1.0.
        Float parsed = Numbers.toFloatOrNull(tenantDefault);
        return prefs.getFloat("speed", parsed != null ? parsed.floatValue() : 1.0F);
    }
}

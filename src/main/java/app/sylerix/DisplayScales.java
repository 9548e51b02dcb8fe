package app.sylerix;

import android.content.Context;
import android.content.SharedPreferences;

import com.mingming.tv.leanback.R;

import java.util.List;

import collections.ListAccess;
import collections.ListBuilders;
import kotlin.Pair;

/** Global app display scale presets: (size-label string-res, scale). */
public abstract class DisplayScales {
    public static final List<Pair<Integer, Float>> DISPLAY_SCALES;

    static {
        Pair compact = new Pair(R.string.display_size_compact, 0.9F);
        Pair standard = new Pair(R.string.display_size_standard, 1.0F);
        Pair large = new Pair(R.string.display_size_large, 1.15F);
        // Order matters: the tenant default display level is an index into this list, 0 = compact
        // through 3 = xlarge.
        DISPLAY_SCALES = (List) ListBuilders.listOf(new Pair[]{compact, standard, large, new Pair(R.string.display_size_xlarge, 1.3F)});
    }

    /** Size-label string-res for the scale closest to the current one. */
    public static int nearestSizeLabelRes(Context ctx) {
        float scale = getDisplayScale(ctx);
        Pair nearest = null;
        float nearestDistance = 0.0F;
        for (Object option : DISPLAY_SCALES) {
            Pair pair = (Pair) option;
            float distance = Math.abs(((Number) pair.getSecond()).floatValue() - scale);
            // The strict comparison keeps the earlier preset on a tie. Example: scale 1.2 gives
            // distances 0.3, 0.2, 0.05 and 0.1, so large wins.
            if (nearest == null || Float.compare(nearestDistance, distance) > 0) {
                nearest = pair;
                nearestDistance = distance;
            }
        }
        // The list is non-empty, so the fallback applies only if the presets are removed.
        return nearest != null ? ((Number) nearest.getFirst()).intValue() : R.string.display_size_standard;
    }

    /**
     * The stored scale. Without one, the preset at the tenant's `tenant_default_display_level`
     * index in [DISPLAY_SCALES], falling back to 1.0 if that index is out of range.
     */
    public static float getDisplayScale(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("app_display_scale", 0);
        // contains is checked first, so a stored 1.0 still wins over the tenant default.
        if (prefs.contains("scale")) {
            return prefs.getFloat("scale", 1.0F);
        }
        // Example: level 2 gives 1.15, while a negative level or one of 4 or more gives 1.0.
        Pair preset = (Pair) ListAccess.getOrNull(ctx.getResources().getInteger(R.integer.tenant_default_display_level), DISPLAY_SCALES);
        return preset != null ? ((Number) preset.getSecond()).floatValue() : 1.0F;
    }
}

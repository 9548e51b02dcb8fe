package app.sylerix;

import android.content.Context;

import com.mingming.tv.leanback.R;

import java.util.List;
import java.util.Objects;

import collections.ListBuilders;
import kotlin.Pair;

/** Aspect-ratio choices: (code, label string-res). */
public abstract class AspectRatios {
    public static final List<Pair<String, Integer>> ASPECT_OPTIONS;

    static {
        Pair fit = new Pair("fit", R.string.aspect_fit);
        Pair fill = new Pair("fill", R.string.aspect_fill);
        Pair crop = new Pair("crop", R.string.aspect_crop);
        Pair wide = new Pair("16:9", R.string.aspect_16_9);
        // This is the display order. Codes must be unique, because labelResForCode returns the
        // first match.
        ASPECT_OPTIONS = ListBuilders.listOf(new Pair[]{fit, fill, crop, wide, new Pair("4:3", R.string.aspect_4_3)});
    }

    /**
     * Current effective aspect (tenant default if never chosen).
     */
    public static String getAspectCode(Context ctx) {
        // A null default tells "never chosen" apart from a stored value, which lets the tenant
        // default apply.
        String code = ctx.getSharedPreferences("playback_default_aspect", 0).getString("aspect_code", null);
        if (code == null) {
            code = ctx.getString(R.string.tenant_default_aspect);
        }
        return code;
    }

    /**
     * Label (as a string-resource id) for a stored [code]; falls back to the fit label for an
     * unknown code.
     */
    public static int labelResForCode(String code) {
        // A null or unknown code matches no entry and falls through to the fit label.
        for (Object option : ASPECT_OPTIONS) {
            Pair pair = (Pair) option;
            if (Objects.equals(pair.getFirst(), code)) {
                return ((Number) pair.getSecond()).intValue();
            }
        }
        return R.string.aspect_fit;
    }
}

/*
 * Keeps subtitle settings in the private "subtitle_prefs" file under "last_lang", "pos_idx" (a dp
 * value) and "size_sp". Each stored or returned number is first passed through d_2.o with fixed
 * bounds. The size falls back to an entry of SUBTITLE_SIZES picked by a tenant integer resource.
 */
package app.sylerix;

import android.content.Context;
import android.content.SharedPreferences;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import collections.ArrayUtils;
import runtime.Intrinsics;
import text.ChannelNumberFormatter;

import java.util.List;

/**
 * Persists the last subtitle language and the subtitle size and position.
 */
public abstract class SubtitlePrefs {

    public static final List<Integer> SUBTITLE_SIZES = ArrayUtils.listOf(new Integer[]{20, 24, 30, 38});

    public static int getSubtitleSize(Context ctx) {
        Intrinsics.e("ctx", ctx);
        int defaultSize =
                ctx.getResources().getInteger(R.integer.tenant_default_subtitle_size_level);
        // The resource level is sent through d_2.o with bounds 0 and 3 before indexing;
        // preferences are not read here.
        int idx = com.bumptech.glide.d_2.o(defaultSize, 0, SUBTITLE_SIZES.size() - 1);
        return SUBTITLE_SIZES.get(idx);
    }

    public static int getSubtitlePosition(PlayerActivity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("subtitle_prefs", 0);
        int defaultPos =
                activity.getResources().getInteger(R.integer.tenant_default_subtitle_pos_dp);
        // The same bounds, 24 and 400, are applied here and in savePosition.
        return com.bumptech.glide.d_2.o(
                prefs.getInt("pos_idx", defaultPos),
                24,
                400);
    }

    /** Remembers the last picked subtitle language unless it is blank. */
    public static void saveLanguage(PlayerActivity activity, String lang) {
        Intrinsics.e("lang", lang);
        if (!ChannelNumberFormatter.isBlank(lang)) {
            activity.getSharedPreferences("subtitle_prefs", 0).edit()
                    .putString("last_lang", lang).apply();
        }
    }

    public static void savePosition(int posDp, PlayerActivity activity) {
        activity.getSharedPreferences("subtitle_prefs", 0).edit()
                .putInt("pos_idx", com.bumptech.glide.d_2.o(posDp, 24, 400))
                .apply();
    }

    public static void saveSize(Context ctx, int textSp) {
        Intrinsics.e("ctx", ctx);
        int clamped = com.bumptech.glide.d_2.o(textSp, 14, 60);
        ctx.getSharedPreferences("subtitle_prefs", 0).edit()
                .putInt("size_sp", clamped).apply();
    }

    /** Load persisted size in sp; falls back to {@code size_idx} then the tenant default. */
    public static int loadSize(Context ctx) {
        Intrinsics.e("ctx", ctx);
        SharedPreferences prefs = ctx.getSharedPreferences("subtitle_prefs", 0);
        // Lookup order: "size_sp" first, then "size_idx" read as an index into SUBTITLE_SIZES,
        // then the resource default.
        if (prefs.contains("size_sp")) {
            return com.bumptech.glide.d_2.o(prefs.getInt("size_sp", getSubtitleSize(ctx)), 14, 60);
        }
        if (prefs.contains("size_idx")) {
            int idx = prefs.getInt("size_idx", 0);
            return SUBTITLE_SIZES.get(com.bumptech.glide.d_2.o(idx, 0, SUBTITLE_SIZES.size() - 1));
        }
        return getSubtitleSize(ctx);
    }
}

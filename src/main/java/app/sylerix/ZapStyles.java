/*
 * Maps saved zap-style keys to their label strings and keeps the chosen key in the
 * playback_zap_style preferences. loadStyle returns the saved key or the tenant default, saveStyle
 * writes a key, and getStyleLabelRes turns a key into a label. A key with no matching entry still
 * gets a label.
 */
package app.sylerix;

import com.mingming.tv.leanback.R;

public abstract class ZapStyles {

    /** the two zap styles selectable in settings; key = saved value */
    public static final java.util.List<kotlin.Pair<String, Integer>> styles =
            (java.util.List) w2.h_2.U(new kotlin.Pair[]{
                    new kotlin.Pair(
                            "dial",
                            R.string.settings_zap_style_dial
                    ),
                    new kotlin.Pair(
                            "direct",
                            R.string.settings_zap_style_direct
                    )
            });

    public static int getStyleLabelRes(String style) {
        java.util.Iterator
                iterator2 =
                styles.iterator();

        kotlin.Pair match = null;

        while (iterator2.hasNext()) {
            kotlin.Pair
                    pair =
                    (kotlin.Pair) iterator2
                            .next();

            // The first pair for which I2.i_2.a(key, style) returns true wins; when no pair
            // matches, match stays null and the dial label is returned.
            if (I2.i_2
                    .a(
                            pair.getFirst(),
                            style
                    )) {
                match = pair;
                break;
            }
        }

        if (match != null) {
            return ((Number) match.getSecond())
                    .intValue();
        }

        return R.string.settings_zap_style_dial;
    }

    public static void saveStyle(
            android.content.Context ctx,
            String style) {
        // apply writes to disk in the background, but the in-memory preferences update at once, so
        // a loadStyle right after this sees the new key.
        ctx.getSharedPreferences(
                        "playback_zap_style",
                        0
                )
                .edit()
                .putString(
                        "zap_style",
                        style
                )
                .apply();
    }

    public static String loadStyle(
            android.content.Context ctx) {
        String str =
                ctx.getSharedPreferences(
                        "playback_zap_style",
                        0
                )
                .getString(
                        "zap_style",
                        null
                );

        // Only a missing key falls back; a stored value is returned as it is, even if it is not
        // one of the keys in styles.
        if (str == null) {
            str =
                    ctx.getString(
                            R.string.tenant_default_zap_style
                    );
        }

        return str;
    }
}

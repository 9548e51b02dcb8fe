/*
 * Applies a player setting picked from a list, with the two constructors choosing the mode by
 * parameter order. Kind 0 stores a player kernel choice and shows its label through `a_2.A`. Kind
 * 1 finds the playback speed whose formatted text matches the picked label, stores it as a float
 * and shows the formatted value. Both update the `settingsValue` text inside `view`.
 */
package app.gift;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import app.sylerix.PlaybackSpeeds;

import java.util.Iterator;
import java.util.List;

public final class PlayerChoiceCallback implements H2.l_2 {
    public final int kind;
    public final Context context;
    public final View view;
    public final List list;

    /**
     * This parameter order (context, view, list) gives kind 0, the kernel picker.
     */
    public PlayerChoiceCallback(Context context, View view, List list) {
        kind = 0;
        this.context = context;
        this.view = view;
        this.list = list;
    }

    /**
     * This parameter order (list, context, view) gives kind 1, the speed picker.
     * `SettingsClickHandler` uses it with `PlaybackSpeeds.speeds`.
     */
    public PlayerChoiceCallback(List picks, Context context, View view) {
        kind = 1;
        this.list = picks;
        this.context = context;
        this.view = view;
    }


    @Override
    public final Object b(Object obj) {
        kotlin.Unit unit = v2.l_2.a;
        int c = this.kind;
        View view = this.view;
        Context context = this.context;
        List list = this.list;
        String sel = (String) obj;

        switch (c) {
            case 0:
                I2.i_2.e("choice", sel);
                // Saves the selected string unchanged in the "player_kernel" file under
                // "kernel_choice". `a_2.A(sel, list)` supplies the string resource id shown on the
                // row.
                context.getSharedPreferences("player_kernel", 0).edit().putString("kernel_choice", sel).apply();
                ((TextView) view.findViewById(R.id.settingsValue)).setText(context.getString(android.support.v4.media.session.a_2.A(sel, list)));
                return unit;

            default:
                I2.i_2.e("sel", sel);
                // Matching re-formats each number with `formatSpeed`. It therefore only works when
                // the picker's labels came from the same formatter and locale, as in
                // `SettingsClickHandler` action 1.
                Iterator iter = list.iterator();
                Object found = null;
                while (iter.hasNext()) {
                    Object elem = iter.next();
                    String speedString = PlaybackSpeeds.formatSpeed(context, ((Number) elem).doubleValue());
                    if (I2.i_2.a(speedString, sel)) {
                        found = elem;
                        break;
                    }
                }
                // The matched element is cast to `Double`, so the list must hold `Double` values.
                // If no label matches, nothing is stored or shown.
                Double speed = (Double) found;
                if (speed != null) {
                    double spd1 = speed.doubleValue();
                    List speeds = PlaybackSpeeds.speeds;
                    // Narrows to float before storing under "speed" in "playback_default_speed".
                    // For example, 1.25 is stored exactly as 1.25f.
                    context.getSharedPreferences("playback_default_speed", 0).edit()
                            .putFloat("speed", (float) spd1).apply();
                    ((TextView) view.findViewById(R.id.settingsValue)).setText(PlaybackSpeeds.formatSpeed(context, spd1));
                }
                return unit;
        }
    }
}

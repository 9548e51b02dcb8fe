/*
 * Saves a value picked in the aspect or zap-style picker and shows its label on the settings row.
 * Action 0 stores the aspect code in shared preferences. Any other action saves the style through
 * `ZapStyles.saveStyle`. Both branches then set the row's `settingsValue` text from a string
 * resource looked up for the selected code.
 */
package app.gift;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.sylerix.AspectRatios;
import app.sylerix.ZapStyles;

import com.mingming.tv.leanback.R;

import java.util.List;

public final class OptionSelectListener implements H2.l_2 {
    public final int action;
    public final Context context;
    public final View view;

    public OptionSelectListener(Context context, View view, int action) {
        this.action = action;
        this.context = context;
        this.view = view;
    }

    /**
     * `obj` must be a `String` code, not a display label. The result is always `v2.l_2.a`, a
     * `kotlin.Unit`.
     */
    @Override
    public final Object b(Object obj) {
        kotlin.Unit unit = v2.l_2.a;
        int actionType = action;
        String selectedValue = (String) obj;
        Context context = this.context;
        View view = this.view;
        switch (actionType) {
            case 0:
                I2.i_2.e("code", selectedValue);
                List aspectCodes = AspectRatios.ASPECT_OPTIONS;
                SharedPreferences sp = context.getSharedPreferences("playback_default_aspect", 0);
                // Stores the raw code in the "playback_default_aspect" file under the key
                // "aspect_code". The asynchronous `apply()` does not block the UI thread.
                sp.edit().putString("aspect_code", selectedValue).apply();
                
                // `view` must contain a `settingsValue` child, or `findViewById` returns null and
                // `setText` throws.
                TextView label = (TextView)view.findViewById(R.id.settingsValue);
                label.setText(context.getString(AspectRatios.labelResForCode(selectedValue)));
                return unit;

            default:
                I2.i_2.e("style", selectedValue);
                List stylesList = ZapStyles.styles;
                ZapStyles.saveStyle(context, selectedValue);
                
                TextView styleLabel = (TextView)view.findViewById(R.id.settingsValue);
                // The label comes from `getStyleLabelRes`, so the row shows localized text rather
                // than the stored style code.
                styleLabel.setText(context.getString(ZapStyles.getStyleLabelRes(selectedValue)));
                return unit;
        }
    }
}

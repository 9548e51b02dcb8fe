/*
 * Maps a picked display-scale label back to its numeric scale and applies it. Each element of
 * `scaleOptions` is a `kotlin.Pair` of a string resource id and a scale value. The listener
 * resolves each resource to text and takes the first pair whose text equals the selection. If the
 * chosen scale differs from `currentScale`, it persists the scale, sets a shared static field and
 * recreates the activity so the new scale takes effect.
 */
package app.gift;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.sylerix.DisplayScales;

import java.util.Iterator;
import java.util.List;

public final class DisplayScaleSelectListener implements H2.l_2 {
    public final List scaleOptions;
    public final float currentScale;
    public final Context context;

    public DisplayScaleSelectListener(List list, float f, Context context) {
        scaleOptions = list;
        currentScale = f;
        this.context = context;
    }

    /**
     * The search stops at the first match. If no label matches, `match` stays null and nothing is
     * saved.
     */
    @Override
    public final Object b(Object obj) {
        List list = scaleOptions;
        float f = currentScale;
        Context context = this.context;
        String sel = (String) obj;
        I2.i_2.e("sel", sel);
        Iterator it = list.iterator();
        Object match;
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            Object next = it.next();
            // i holds the label string resource, j the scale value
            if (I2.i_2.a(context.getString(((Number)((kotlin.Pair)next).getFirst()).intValue()), sel)) {
                match = next;
                break;
            }
        }
        kotlin.Pair pair = (kotlin.Pair) match;
        if (pair != null) {
            float newScale = ((Number)pair.getSecond()).floatValue();
            // Comparing with the scale in use skips the save and the costly recreate when the user
            // re-picks the current value. For example, picking the 1.0 scale while 1.0 is active
            // changes nothing.
            if (newScale != f) {
                List scales = DisplayScales.DISPLAY_SCALES;
                SharedPreferences sp = context.getSharedPreferences("app_display_scale", 0);
                // Writes to the "app_display_scale" file under the key "scale". `apply()` commits
                // asynchronously, before the recreate that follows.
                sp.edit().putFloat("scale", newScale).apply();
                com.bumptech.glide.c_2.d = newScale;
                
                // The context must be an `Activity`, or this cast throws `ClassCastException`.
                // `recreate()` rebuilds the screen so the stored scale applies.
                Activity act = (Activity) context;
                act.recreate();
            }
        }
        return v2.l_2.a;
    }
}

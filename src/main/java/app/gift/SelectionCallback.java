/*
 * Applies a value picked from a titled list in one of three modes, chosen by constructor parameter
 * order. Kind 0 maps a language label to its code, persists the code, starts a bridge call and
 * updates the ASR language row. Kind 1 maps a resource-labelled option to its code and forwards
 * any changed code to another callback. Kind 2 sets or clears the launch page override by tab
 * title, then reads the stored override back to choose the title shown on the row. `target` is a
 * `View` in kinds 0 and 2 and an `H2.l_2` in kind 1.
 */
package app.gift;

import app.sylerix.data.NavTab;
import app.sylerix.BridgeCallTask;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * `current` holds a code in kinds 0 and 1 but a tab title in kind 2. It is compared against
 * different parts of the selection in each mode.
 */
public final class SelectionCallback implements H2.l_2 {
    public final int kind;
    public final String current;
    public final Context context;
    public final List list;
    public final Object target;

    /**
     * Kind 0: `list` holds pairs of language code and display label. `view` is the settings root
     * that contains `rowAsrLanguage`.
     */
    public SelectionCallback(ArrayList list, String str, Context context, View view) {
        kind = 0;
        this.list = list;
        this.current = str;
        this.context = context;
        this.target = view;
    }

    /**
     * Kind 1: `list` holds pairs of code and string resource id. `callback` receives the new code
     * only when it differs.
     */
    public SelectionCallback(List list, String str, H2.l_2 callback, Context context) {
        kind = 1;
        this.list = list;
        this.current = str;
        this.target = callback;
        this.context = context;
    }

    /**
     * Kind 2: `list` holds `NavTab` entries, and `str` is the title currently shown for the launch
     * page.
     */
    public SelectionCallback(String str, Context context, List list, View view) {
        kind = 2;
        this.current = str;
        this.context = context;
        this.list = list;
        this.target = view;
    }


    @Override
    public final Object b(Object obj) {
        kotlin.Unit unit = v2.l_2.a;
        Object target = this.target;
        Iterable list = this.list;
        Context context = this.context;
        String current = this.current;
        int k = this.kind;
        String sel = (String) obj;

        switch (k) {
            case 0:
                I2.i_2.e("sel", sel);
                Iterator iter = ((ArrayList) list).iterator();
                Object found1 = null;
                while (iter.hasNext()) {
                    Object elem = iter.next();
                    // Matches on the pair's second element, the display label. The first pair with
                    // that label wins.
                    if (I2.i_2.a(((kotlin.Pair) elem).getSecond(), sel)) {
                        found1 = elem;
                        break;
                    }
                }
                kotlin.Pair bp = (kotlin.Pair) found1;
                if (bp != null) {
                    String newLang = (String) bp.getFirst();
                    // A missing pair or a null code skips all work. A code equal to `current`
                    // skips the save, the bridge call and the label update.
                    boolean isChanged = true;
                    if (newLang != null) {
                        if (newLang.equals(current)) {
                            isChanged = false;
                        }
                        if (isChanged) {
                            List languages = app.sylerix.LanguageCatalog.LANGUAGES;
                            context.getSharedPreferences("asr_language", 0).edit().putString("lang_code", newLang).apply();
                            // Pushes the new language code on a background thread named
                            // "set-asr-lang" after the preference is written.
                            new Thread(new BridgeCallTask(newLang, 2), "set-asr-lang").start();
                            // Both lookups are null-checked, so a root without this row or value
                            // view still saves the code but leaves the UI alone.
                            View row = ((View) target).findViewById(R.id.rowAsrLanguage);
                            if (row != null) {
                                TextView tv = (TextView) row.findViewById(R.id.settingsValue);
                                if (tv != null) tv.setText(sel);
                            }
                        }
                    }
                }
                return unit;

            case 1:
                I2.i_2.e("sel", sel);
                Iterator it = list.iterator();
                Object foundBound = null;
                while (it.hasNext()) {
                    Object it1 = it.next();
                    // Resolves each pair's string resource to compare with the picked text. The
                    // selection must match the localized text exactly.
                    if (I2.i_2.a(context.getString(((Number) ((kotlin.Pair) it1).getSecond()).intValue()), sel)) {
                        foundBound = it1;
                        break;
                    }
                }
                kotlin.Pair pair = (kotlin.Pair) foundBound;
                String codeVal = null;
                if (pair != null) {
                    codeVal = (String) pair.getFirst();
                }
                // Only a changed, non-null code reaches the wrapped callback. Re-picking the
                // current option produces no call.
                if (codeVal != null && !codeVal.equals(current)) {
                    ((H2.l_2) target).b(codeVal);
                }
                return unit;

            default:
                I2.i_2.e("sel", sel);
                // Picking a title other than the shown one stores that tab's `pageCode` as
                // "page_code_override" in "launch_prefs". Picking the shown title removes the
                // override. A tab without a `pageCode`, or no tab with that title, leaves the
                // preference as it was.
                if (!sel.equals(current)) {
                    Iterator it2 = list.iterator();
                    Object foundNav = null;
                    while (it2.hasNext()) {
                        Object elem = it2.next();
                        if (I2.i_2.a(((NavTab) elem).title, sel)) {
                            foundNav = elem;
                            break;
                        }
                    }
                    NavTab navTab1 = (NavTab) foundNav;
                    if (navTab1 != null) {
                        String pageCode = navTab1.pageCode;
                        if (pageCode != null) {
                            I2.i_2.e("ctx", context);
                            context.getSharedPreferences("launch_prefs", 0).edit().putString("page_code_override", pageCode).apply();
                        }
                    }
                } else {
                    I2.i_2.e("ctx", context);
                    context.getSharedPreferences("launch_prefs", 0).edit().remove("page_code_override").apply();
                }
                
                // Reads the override back instead of reusing the picked tab, so the row shows what
                // was actually stored. A stored value that is null, or for which `N2.f.b0` is
                // true, is compared as null.
                Iterator it3 = list.iterator();
                Object endTabVal = null;
                while (it3.hasNext()) {
                    Object elem2 = it3.next();
                    String endTabTitle = ((NavTab) elem2).pageCode;
                    I2.i_2.e("ctx", context);
                    String endStored = context.getSharedPreferences("launch_prefs", 0).getString("page_code_override", null);
                    String storedCode = (endStored == null || N2.f.b0(endStored)) ? null : endStored;
                    if (I2.i_2.a(endTabTitle, storedCode)) {
                        endTabVal = elem2;
                        break;
                    }
                }
                NavTab finalNav = (NavTab) endTabVal;
                // Falls back to `current` when no tab's `pageCode` matches or the match has no
                // title. For example, with current "Home", picking "Movies" whose code is "movies"
                // stores "movies" and the row shows "Movies".
                String finalTitle = current;
                if (finalNav != null) {
                    String tabTitle = finalNav.title;
                    if (tabTitle != null) {
                        finalTitle = tabTitle;
                    }
                }
                ((TextView) ((View) target).findViewById(R.id.settingsValue)).setText(finalTitle);
                return unit;
        }
    }
}

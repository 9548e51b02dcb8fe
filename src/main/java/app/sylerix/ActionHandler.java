/*
 * Implements one Factory callback whose behaviour is chosen by kind, with target, extra and holder
 * cast to different types in each branch. Kind 0 sends a new PIN on a background "set-pin" thread
 * and completes login with the pending session token. Kind 1 turns a picked label into a language
 * tag, saves it and pushes the resolved tag on a "set-content-lang" thread. Kind 2 checks a
 * private PIN, showing a toast when it is wrong or starting an "unlock-pages" thread when it is
 * right. Any other kind builds a mismatch message from a keyboard layout, a key index and two
 * parallel lists.
 */
package app.sylerix;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.LoginActivity;

import app.sylerix.data.NeedsPinSetup;
import app.common.functions.Factory;
import kotlin.Unit;
import app.detail.SettingsScreenFactory;
import app.search.KeyEntry;
import app.settings.KeyboardLayout;
import uniffi.sylerix_ffi.SylerixFunctions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ActionHandler implements Factory {
    /**
     * Picks the branch in invoke: 0, 1 and 2 have their own cases, and any other value takes the
     * keyboard-mismatch branch.
     */
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object holder;

    /**
     * Kind 1: target lists (tag, label) pairs, extra is the current tag, and holder is the Context.
     */
    public ActionHandler(Context holder, String extra, ArrayList target) {
        this.kind = 1;
        this.target = target;
        this.extra = extra;
        this.holder = holder;
    }

    /**
     * General constructor for kinds other than 1; the caller must pass objects of the types the
     * chosen branch casts to.
     */
    public ActionHandler(Object target, Object holder, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        Object extra = this.extra;
        Object holder = this.holder;
        switch (this.kind) {
            case 0: {
                String pin = (String) value;
                int flag = LoginActivity.INIT_FLAG;
                LoginActivity activity;
                // The PIN thread is only started, not awaited, so completeLogin runs at once;
                // holder must be a NeedsPinSetup and extra a String.
                new Thread(new BridgeCallTask(activity = (LoginActivity) target, pin, 0), "set-pin").start();
                activity.completeLogin(((NeedsPinSetup) holder).session.token, (String) extra);
                return unit;
            }
            case 1: {
                String sel = (String) value;
                Iterator iterator = ((ArrayList) target).iterator();
                String tag;
                Object candidate;
                // Takes the first pair whose label equals sel. With no match, tag stays null and
                // nothing changes.
                do {
                    boolean hasNext = iterator.hasNext();
                    tag = null;
                    if (!hasNext) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                } while (!Objects.equals(((kotlin.Pair) candidate).getSecond(), sel));
                kotlin.Pair match = (kotlin.Pair) candidate;
                if (match != null) {
                    tag = (String) match.getFirst();
                }
                // A tag equal to the current one (extra) saves nothing and starts no thread, so
                // picking the active language is a no-op.
                if (tag != null && !tag.equals((String) extra)) {
                    Context context = (Context) holder;
                    List languages = AppLanguage.LANGUAGES;
                    context.getSharedPreferences("app_language", 0).edit().putString("lang_tag", tag).apply();
                    // The tag is resolved again from the context after the preference is written,
                    // and that result, not the raw tag, goes to the background task.
                    String resolved = AppLanguage.resolveLanguageTag(context);
                    new Thread(new BridgeCallTask(resolved, 1), "set-content-lang").start();
                }
                return unit;
            }
            case 2: {
                String password = (String) value;
                // The check runs on the calling thread, and only a valid password reaches the
                // unlock thread.
                boolean valid = SylerixFunctions.isValidPrivatePin(password);
                Context context = (Activity) target;
                if (!valid) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, context.getString(R.string.settings_private_wrong_password), 0).show();
                } else {
                    new Thread(new UiUpdateTask(context, password, (SettingsScreenFactory) holder, (View) extra, 5), "unlock-pages").start();
                }
                return unit;
            }
            default: {
                // value must be an index that is valid in both holder and extra, which are
                // parallel lists. For example, index 2 with text "a" and display "b" gives
                // "<layout>#2 'a'!='b'".
                int index = (Integer) value;
                CharSequence text = ((TextView) ((ArrayList) holder).get(index)).getText();
                String expected = ((KeyEntry) ((List) extra).get(index)).display;
                return (KeyboardLayout) target + "#" + index + " '" + text + "'!='" + expected + "'";
            }
        }
    }
}

/*
 * A callback whose behaviour depends on which constructor built it. The (Context, SettingsPage)
 * constructor sets mode 1, and the (SettingsPage, Context) constructor sets mode 0. Mode 0 returns
 * the stored aspect code as a picture setting string, and mode 1 hands the current ASR language to
 * a background thread.
 */
package app.settings;

import android.content.Context;

import java.util.List;

import H2.Callback2;
import v2.Unit;
import app.sylerix.AspectRatios;
import app.sylerix.LanguageCatalog;
import app.sylerix.BridgeCallTask;
import uniffi.sylerix_ffi.SylerixFunctions;

public final class LanguageAction implements Callback2 {
    public final int mode;
    public final Context context;
    public final SettingsPage page;

    public LanguageAction(Context context, SettingsPage settingsPage) {
        this.mode = 1;
        this.context = context;
        this.page = settingsPage;
    }

    @Override
    public final Object g() {
        SettingsPage settingsPage = this.page;
        Context context = this.context;
        switch (this.mode) {
            case 0:
                List aspectRatios = AspectRatios.ASPECT_OPTIONS;
                String aspectCode = AspectRatios.getAspectCode(context);
                settingsPage.getClass();
                // The code is passed through pictureFromLegacy and then pictureToLegacy, and a
                // null result falls back to "fit".
                String picture = SylerixFunctions.pictureToLegacy(SylerixFunctions.pictureFromLegacy(aspectCode));
                return picture == null ? "fit" : picture;
            default:
                List languages = LanguageCatalog.LANGUAGES;
                String asrLanguage = LanguageCatalog.getAsrLanguage(context);
                // BridgeCallTask kind 5 runs on its own "set-asr-lang" thread, so g returns Unit.a
                // without waiting for it.
                new Thread(new BridgeCallTask(settingsPage, asrLanguage, 5), "set-asr-lang").start();
                return Unit.a;
        }
    }

    public LanguageAction(SettingsPage settingsPage, Context context) {
        this.mode = 0;
        this.page = settingsPage;
        this.context = context;
    }
}

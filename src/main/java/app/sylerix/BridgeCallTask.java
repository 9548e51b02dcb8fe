/*
 * Carries one string argument and, depending on mode, passes it to the shared native core: mode 0
 * sets an admin password, modes 1 and 4 set the content language, modes 2 and 5 set the ASR
 * language, and mode 3 or any other value applies the string as the app's locale list. The
 * content-language modes then post a follow-up task to the main thread that applies the same
 * string as locale tags. This keeps the core and the UI locale in step. Core calls are wrapped so
 * that a thrown failure goes to c_2.g instead of escaping run.
 */
package app.sylerix;

import android.app.LocaleManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;

import dev.melsavia.tv.LoginActivity;

import uniffi.sylerix_ffi.AppCore;

public final class BridgeCallTask implements Runnable {
    public final int mode;
    public final String argument;

    public BridgeCallTask(Object owner, String str, int i) {
        this.mode = i;
        this.argument = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                String str = this.argument;
                int defaultValue = LoginActivity.DEFAULT_VALUE;
                try {
                    Core.instance.getCore().setAdminPassword(str, null);
                } catch (Throwable th) {
                    com.bumptech.glide.c_2.g(th);
                }
                return;
            }
            case 1: {
                String accessToken = this.argument;
                try {
                    Core core = Core.instance;
                    AppCore appCore = Core.appCore;
                    // When Core.appCore is null the language call is skipped, but the locale task
                    // below is still posted.
                    if (appCore != null) {
                        appCore.setContentLanguage(accessToken);
                    }
                } catch (Throwable th2) {
                    com.bumptech.glide.c_2.g(th2);
                }
                // Posts the same string to the main looper as mode 3. The locale is applied on the
                // UI thread after the core call has returned or failed.
                new Handler(Looper.getMainLooper()).post(new BridgeCallTask(accessToken, 3));
                return;
            }
            case 2: {
                String activationCode = this.argument;
                try {
                    Core core2 = Core.instance;
                    I2.i_2.e("code", activationCode);
                    AppCore appCore3 = Core.appCore;
                    if (appCore3 != null) {
                        appCore3.setAsrLanguage(activationCode);
                    }
                } catch (Throwable th3) {
                    com.bumptech.glide.c_2.g(th3);
                }
                return;
            }
            case 3:
                // LocaleManager exists only from API 33, so on older devices this mode does
                // nothing. forLanguageTags takes a comma-separated list, so "en-US,fr" gives two
                // locales.
                if (Build.VERSION.SDK_INT >= 33) Core.appContext.getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags(this.argument));
                return;
            case 4: {
                String accessToken2 = this.argument;
                try {
                    Core core3 = Core.instance;
                    AppCore appCore4 = Core.appCore;
                    if (appCore4 != null) {
                        appCore4.setContentLanguage(accessToken2);
                    }
                } catch (Throwable th4) {
                    com.bumptech.glide.c_2.g(th4);
                }
                // Same as mode 1, but it posts mode 6, which falls to the default branch and
                // applies the locales exactly as mode 3 does.
                new Handler(Looper.getMainLooper()).post(new BridgeCallTask(accessToken2, 6));
                return;
            }
            case 5: {
                String playlistSourceId = this.argument;
                try {
                    Core core4 = Core.instance;
                    AppCore appCore5 = Core.appCore;
                    if (appCore5 != null) {
                        appCore5.setAsrLanguage(playlistSourceId);
                    }
                } catch (Throwable th5) {
                    com.bumptech.glide.c_2.g(th5);
                }
                return;
            }
            default:
                if (Build.VERSION.SDK_INT >= 33) Core.appContext.getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags(this.argument));
                return;
        }
    }

    /**
     * Constructor used for the posted follow-up tasks, which pass only the string and the mode.
     */
    public BridgeCallTask(String str, int i) {
        this.mode = i;
        this.argument = str;
    }
}

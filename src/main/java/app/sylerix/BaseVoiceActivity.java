/*
 * Rescales display metrics so layouts size from screen height, keeps the screen on, and intercepts
 * the search key for voice input in every subclass. Density is rewritten when the base context
 * attaches and again on every getResources call. dispatchKeyEvent is final: the overlay sees keys
 * first, the search key is always consumed and routed by currentRoute and canHandleRoute, and
 * every other key goes through handleKeyEventDefault. In debuggable builds two broadcast receivers
 * are registered in onCreate and unregistered in onDestroy.
 */
package app.sylerix;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import voice.VoiceKeyRunnable;

import app.sylerix.data.ConstantProvider;
import app.errors.IllegalCommandException;
import events.SearchScopeEvent;
import app.search.IgnoreSearchEvent;
import app.search.NavigateToSearchEvent;
import app.search.VoiceOverlay;

import dev.melsavia.tv.MainActivity;

/**
 * 各 Activity 的公共基类:按屏幕高度统一缩放 density,并统一处理遥控器语音键。
 * 子类通过 currentRoute / canHandleRoute 声明本页路由,基类在 dispatchKeyEvent 中按路由分发。
 */
public abstract class BaseVoiceActivity extends AppCompatActivity {
    /**
     * Chooses which branch of applyDensity runs; the constructor sets it to true.
     */
    public final boolean scaleEnabled;
    /**
     * Created on the first search-key press on a NavigateToSearch page and reused afterwards;
     * while set, it sees every key before normal dispatch.
     */
    public VoiceOverlay voiceOverlay;
    /** The activity last resumed; the system voice key is handed to it while it lives. */
    public static WeakReference<BaseVoiceActivity> current;
    /** Set when the system voice key arrived before this activity was resumed. */
    public boolean pendingVoiceKey;
    /**
     * Tags 0 and 1 select the voice-text and play-URL behaviour of DebugVoiceReceiver. Keeping the
     * instances in fields lets onDestroy unregister the same objects onCreate registered.
     */
    private final DebugVoiceReceiver voiceTextReceiver;
    private final DebugVoiceReceiver playUrlReceiver;

    public BaseVoiceActivity() {
        scaleEnabled = true;
        voiceTextReceiver = new DebugVoiceReceiver(this, 0);
        playUrlReceiver = new DebugVoiceReceiver(this, 1);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // getResources here is the overriding method, so the metrics are already scaled once.
        // Applying again gives the same values, because each field is recomputed from heightPixels
        // rather than from the previous density.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        applyDensity(displayMetrics);
    }

    @Override
    public final Resources getResources() {
        Resources resources = super.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        applyDensity(displayMetrics);
        return resources;
    }

    /** 以 540 像素高为基准换算 density / scaledDensity / densityDpi。 */
    public final void applyDensity(DisplayMetrics dm) {
        boolean enabled = scaleEnabled;
        float fallback = 1.0F;
        if (enabled) {
            float factor = com.bumptech.glide.c_2.d;
            if (com.bumptech.glide.c_2.a) {
                int heightPixels = dm.heightPixels;
                if (heightPixels > 0) {
                    // Example: a 1080-pixel-high screen with c_2.d at 1.0 gives density 2.0 and
                    // densityDpi 320. At 720 pixels it gives about 1.333 and 213, because the int
                    // cast truncates 213.33.
                    float density = heightPixels / 540.0F * factor;
                    // scaledDensity applies the c_2.c to c_2.b ratio on top of the new density.
                    // When c_2.b is not positive the ratio falls back to 1, so text scales exactly
                    // like density.
                    float scaledDensity = (com.bumptech.glide.c_2.b > 0.0F ? com.bumptech.glide.c_2.c / com.bumptech.glide.c_2.b
                            : fallback) * density;
                    int densityDpi = (int) (160.0F * density);
                    dm.density = density;
                    dm.scaledDensity = scaledDensity;
                    dm.densityDpi = densityDpi;
                }
            }
        } else if (com.bumptech.glide.c_2.a) {
            int heightPixels = dm.heightPixels;
            if (heightPixels > 0) {
                float density = heightPixels / 540.0F * 1.0F;
                float scaledDensity = (com.bumptech.glide.c_2.b > 0.0F ? com.bumptech.glide.c_2.c / com.bumptech.glide.c_2.b : fallback)
                        * density;
                int densityDpi = (int) (160.0F * density);
                dm.density = density;
                dm.scaledDensity = scaledDensity;
                dm.densityDpi = densityDpi;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The debug broadcasts come from adb, so the receivers are exported; debuggable builds only.
        if (isDebuggable()) {
            registerReceiver(voiceTextReceiver,
                    new IntentFilter("dev.melsavia.tv.DEBUG_VOICE_TEXT"), Context.RECEIVER_EXPORTED);
            registerReceiver(playUrlReceiver,
                    new IntentFilter("dev.melsavia.tv.DEBUG_PLAY_URL"), Context.RECEIVER_EXPORTED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaced on every resume. The weak reference lets a finished activity be collected even
        // while it is still the last one resumed.
        current = new WeakReference<>(this);
        // A voice key that arrived while this activity was not resumed runs now.
        if (pendingVoiceKey) {
            pendingVoiceKey = false;
            // Posted to the decor view rather than run inline, so it executes on the main thread
            // after onResume returns.
            getWindow().getDecorView().post(new VoiceKeyRunnable(this, 6));
        }
    }

    /** The debug broadcast receivers are registered in debuggable builds only. */
    protected final boolean isDebuggable() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    protected void onDestroy() {
        // Must match the condition in onCreate, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        if (isDebuggable()) {
            unregisterReceiver(voiceTextReceiver);
            unregisterReceiver(playUrlReceiver);
        }
        super.onDestroy();
    }

    /**
     * Returning true leaves the route to the subclass: dispatchKeyEvent does nothing more with the
     * key, but it still consumes it.
     */
    public boolean canHandleRoute(SearchScopeEvent route) {
        return false;
    }

    /**
     * The default IGNORE route makes the search key a logged no-op on pages that declare no route.
     */
    public SearchScopeEvent currentRoute() {
        return IgnoreSearchEvent.IGNORE;
    }

    public void startVoiceSearch(String query) {
        startActivity(new Intent(this, MainActivity.class).putExtra("voice_query", query).addFlags(537001984));
    }

    public boolean handleKeyEventDefault(KeyEvent event) {
        // dispatchKeyEvent is final, so subclasses override this hook to change normal key
        // handling; this default is the plain platform dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        VoiceOverlay overlay = voiceOverlay;
        if (overlay != null && overlay.handleKey(event)) {
            return true;
        }
        // 84 = KEYCODE_SEARCH,语音键始终在此吞掉
        if (event.getKeyCode() == 84) {
            // Only the first down event (action 0, repeat count 0) starts anything. Key-up and
            // auto-repeat events skip to the return below and are swallowed.
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                SearchScopeEvent route = currentRoute();
                if (!canHandleRoute(route)) {
                    if (route instanceof IgnoreSearchEvent) {
                        Log.i("VoiceSearch",
                                "\u8bed\u97f3\u952e\uff1a" + getClass().getSimpleName()
                                + " \u672c\u9875\u4e0d\u54cd\u5e94\uff08\u5df2\u541e\u952e\uff0c\u4e0d\u4f1a\u5916\u6cc4\u7ed9\u7cfb\u7edf\uff09");
                    } else if (route instanceof NavigateToSearchEvent) {
                        VoiceOverlay shown = voiceOverlay;
                        if (shown == null) {
                            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
                            ViewEventHandler callback = new ViewEventHandler(this, 0);
                            ConstantProvider constants = new ConstantProvider(1);
                            UiSupplier label = new UiSupplier(this, 0);
                            // The UI variant picks the layout argument: ordinal 0 gives O2.o_2(6)
                            // and ordinal 1 gives O2.o_2(7). Any other ordinal throws
                            // IllegalCommandException before an overlay exists.
                            int ordinal = MigrationHelper.Companion.resolveUiVariant(this).ordinal();
                            O2.o_2 layout;
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    throw new IllegalCommandException(0);
                                }
                                layout = new O2.o_2(7);
                            } else {
                                layout = new O2.o_2(6);
                            }
                            shown = new VoiceOverlay(content, callback, null, constants, label, layout);
                            voiceOverlay = shown;
                        }
                        shown.startListening();
                    } else {
                        // Reached for a route that is neither IGNORE nor NavigateToSearch and that
                        // canHandleRoute rejected; only a warning is logged.
                        Log.w("VoiceSearch",
                                "\u8bed\u97f3\u952e\uff1a" + getClass().getSimpleName() + " \u58f0\u660e\u4e86 " + route
                                + " \u5374\u672a\u5728 handleVoiceRoute \u5904\u7406");
                    }
                }
            }
            return true;
        }
        return handleKeyEventDefault(event);
    }
}

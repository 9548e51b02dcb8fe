package app.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.LoginActivity;

import app.sylerix.Core;
import app.sylerix.PlaybackSpeeds;
import app.sylerix.ZapStyles;
import app.sylerix.AppLanguage;
import app.sylerix.LanguageCatalog;
import app.sylerix.ServiceCallTask;
import app.errors.IllegalCommandException;

import java.util.List;

import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;

public final class SettingsValueProvider implements H2.a_2 {
    private final int kind;
    private final Context context;

    public SettingsValueProvider(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object g() {
        Object obj = null;
        switch (kind) {
            case 0:
                return new androidx.asynclayoutinflater.view.AsyncLayoutInflater(this.context);
            case 1:
                Drawable drawable = z.c_2.b(this.context, R.drawable.keyboard_key_bg);
                return drawable != null ? drawable.getConstantState() : null;
            case 2:
                Context context = this.context;
                I2.i_2.e("ctx", context);
                String string = context.getSharedPreferences("sylerix_session", 0).getString("auth_kind", null);
                new Thread(new ServiceCallTask(4), "logout").start();
                context.getSharedPreferences("sylerix_session", 0).edit().remove("activation_code").remove("auth_kind").remove("grant_token").apply();
                Core core = Core.instance;
                Core.grantPin = "";
                Intent addFlags = new Intent(context, LoginActivity.class).addFlags(268468224);
                I2.i_2.d("addFlags(...)", addFlags);
                if (I2.i_2.a(string, "device")) {
                    addFlags.putExtra("device_logout", true);
                }
                Activity activity = (Activity) context;
                activity.startActivity(addFlags);
                activity.finish();
                return v2.l_2.a;
            case 3:
                List list = PlaybackSpeeds.speeds;
                double loadSpeed = PlaybackSpeeds.loadSpeed(this.context);
                CallErrorHandler callErrorHandler = CallErrorHandler.INSTANCE;
                UniffiRustCallStatus uniffiRustCallStatus = new UniffiRustCallStatus();
                double uniffi_sylerix_ffi_fn_func_snap_playback_speed = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_snap_playback_speed(loadSpeed, uniffiRustCallStatus);
                SylerixFunctions.checkCallStatus(callErrorHandler, uniffiRustCallStatus);
                return String.valueOf(uniffi_sylerix_ffi_fn_func_snap_playback_speed);
            case 4:
                List list2 = ZapStyles.styles;
                return ZapStyles.loadStyle(this.context);
            case 5:
                Context context2 = this.context;
                I2.i_2.e("ctx", context2);
                String variant = context2.getSharedPreferences("ui_variant_prefs", 0).getString("variant_override", null);
                if (!(variant == null || N2.f.b0(variant))) {
                    obj = variant;
                } else {
                    obj = null;
                }
                if (obj == null) {
                    return "\u0000follow-variant";
                }
                return obj;
            case 6:
                List list3 = AppLanguage.LANGUAGES;
                return AppLanguage.getSavedLanguage(this.context);
            case 7:
                List list4 = LanguageCatalog.LANGUAGES;
                return LanguageCatalog.getAsrLanguage(this.context);
            case 8:
                Context context3 = this.context;
                I2.i_2.e("ctx", context3);
                String pageCode = context3.getSharedPreferences("launch_prefs", 0).getString("page_code_override", null);
                if (!(pageCode == null || N2.f.b0(pageCode))) {
                    obj = pageCode;
                }
                if (obj != null) {
                    return obj;
                }
                return "\u0000follow";
            default:
                Context context4 = this.context;
                I2.i_2.e("ctx", context4);
                if (context4.getSharedPreferences("launch_prefs", 0).contains("autoplay_override")) {
                    obj = context4.getSharedPreferences("launch_prefs", 0).getBoolean("autoplay_override", false);
                } else {
                    obj = null;
                }
                if (obj == null) {
                    return "\u0000follow";
                }
                if (obj.equals(Boolean.TRUE)) {
                    return "on";
                }
                if (obj.equals(Boolean.FALSE)) {
                    return "off";
                }
                throw new IllegalCommandException(0);
        }
    }
}

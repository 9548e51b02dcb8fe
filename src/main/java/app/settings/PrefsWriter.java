package app.settings;

import android.content.Context;

import java.util.List;

import app.sylerix.AppLanguage;
import app.sylerix.AspectRatios;
import app.sylerix.DisplayScales;
import app.sylerix.LanguageCatalog;
import app.sylerix.PlaybackSpeeds;
import app.sylerix.ZapStyles;
import app.search.VoiceOverlayView;

import kotlin.jvm.functions.Function1;
import intrinsics.Intrinsics;
import kotlin.Unit;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class PrefsWriter implements Function1 {
    public final int kind;
    public final Context context;

    public PrefsWriter(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter("it", (Context) obj);
                return new VoiceOverlayView(this.context, true);
            case 1:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter("k", str);
                if (str.equals("on")) {
                    Intrinsics.checkNotNullParameter("ctx", this.context);
                    this.context.getSharedPreferences("launch_prefs", 0).edit().putBoolean("autoplay_override", true).apply();
                } else if (str.equals("off")) {
                    Intrinsics.checkNotNullParameter("ctx", this.context);
                    this.context.getSharedPreferences("launch_prefs", 0).edit().putBoolean("autoplay_override", false).apply();
                } else {
                    Intrinsics.checkNotNullParameter("ctx", this.context);
                    this.context.getSharedPreferences("launch_prefs", 0).edit().remove("autoplay_override").apply();
                }
                return Unit.INSTANCE;
            case 2:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter("k", str2);
                Double parseDouble = null;
                try {
                    parseDouble = kotlin.text.StringsKt.toDoubleOrNull(str2);
                } catch (NumberFormatException e) {
                    // not a number, nothing is stored
                }
                if (parseDouble != null) {
                    double doubleValue = parseDouble.doubleValue();
                    List list = PlaybackSpeeds.speeds;
                    Intrinsics.checkNotNullParameter("ctx", this.context);
                    this.context.getSharedPreferences("playback_default_speed", 0).edit().putFloat("speed", (float) doubleValue).apply();
                }
                return Unit.INSTANCE;
            case 3:
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter("k", str3);
                List list2 = AspectRatios.ASPECT_OPTIONS;
                Intrinsics.checkNotNullParameter("ctx", this.context);
                this.context.getSharedPreferences("playback_default_aspect", 0).edit().putString("aspect_code", str3).apply();
                return Unit.INSTANCE;
            case 4:
                String str4 = (String) obj;
                Intrinsics.checkNotNullParameter("k", str4);
                List list3 = ZapStyles.styles;
                ZapStyles.saveStyle(this.context, str4);
                return Unit.INSTANCE;
            case 5:
                String str5 = (String) obj;
                Intrinsics.checkNotNullParameter("k", str5);
                Float floatOrNull = StringsKt.toFloatOrNull(str5);
                if (floatOrNull != null) {
                    float floatValue = floatOrNull.floatValue();
                    List list4 = DisplayScales.DISPLAY_SCALES;
                    Intrinsics.checkNotNullParameter("ctx", this.context);
                    this.context.getSharedPreferences("app_display_scale", 0).edit().putFloat("scale", floatValue).apply();
                }
                return Unit.INSTANCE;
            case 6:
                String str6 = (String) obj;
                Intrinsics.checkNotNullParameter("k", str6);
                if (str6.equals("\u0000follow-variant")) {
                    Intrinsics.checkNotNullParameter("ctx", this.context);
                    this.context.getSharedPreferences("ui_variant_prefs", 0).edit().remove("variant_override").apply();
                } else {
                    Intrinsics.checkNotNullParameter("ctx", this.context);
                    this.context.getSharedPreferences("ui_variant_prefs", 0).edit().putString("variant_override", str6).apply();
                }
                return Unit.INSTANCE;
            case 7:
                String str7 = (String) obj;
                Intrinsics.checkNotNullParameter("k", str7);
                List list5 = AppLanguage.LANGUAGES;
                Intrinsics.checkNotNullParameter("ctx", this.context);
                this.context.getSharedPreferences("app_language", 0).edit().putString("lang_tag", str7).apply();
                return Unit.INSTANCE;
            case 8:
                String str8 = (String) obj;
                Intrinsics.checkNotNullParameter("k", str8);
                List list6 = LanguageCatalog.LANGUAGES;
                Intrinsics.checkNotNullParameter("ctx", this.context);
                this.context.getSharedPreferences("asr_language", 0).edit().putString("lang_code", str8).apply();
                return Unit.INSTANCE;
            default:
                String str9 = (String) obj;
                Intrinsics.checkNotNullParameter("k", str9);
                if (str9.equals("\u0000follow")) {
                    Intrinsics.checkNotNullParameter("ctx", this.context);
                    this.context.getSharedPreferences("launch_prefs", 0).edit().remove("page_code_override").apply();
                } else {
                    Intrinsics.checkNotNullParameter("ctx", this.context);
                    this.context.getSharedPreferences("launch_prefs", 0).edit().putString("page_code_override", str9).apply();
                }
                return Unit.INSTANCE;
        }
    }
}

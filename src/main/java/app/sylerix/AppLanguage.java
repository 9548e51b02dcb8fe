/*
 * Picks and names the app's interface language. LANGUAGES lists the supported tags with their
 * native display names. getSavedLanguage reads the stored tag, or the tenant default when none is
 * stored. resolveLanguageTag turns a stored value of "system" into one of the supported tags by
 * looking at the device's first system locale. getLanguageName maps a tag back to its display
 * name.
 */
package app.sylerix;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.os.LocaleListCompat;

import com.mingming.tv.leanback.R;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class AppLanguage {

    /**
     * Order matters: the first entry, zh-Hans, is the fallback that getLanguageName returns for
     * unknown tags.
     */
    public static final List<kotlin.Pair<String, String>> LANGUAGES = (List) collections.ArrayUtils.asList(new kotlin.Pair[]{new kotlin.Pair("zh-Hans", "简体中文"), new kotlin.Pair("zh-Hant", "繁體中文"), new kotlin.Pair("en", "English"), new kotlin.Pair("ja", "日本語"), new kotlin.Pair("ko", "한국어"), new kotlin.Pair("ms", "Bahasa Melayu")});

    // Display name for a language tag; falls back to the first entry.
    public static String getLanguageName(String tag) {
        List<kotlin.Pair<String, String>> languages = LANGUAGES;
        Iterator<kotlin.Pair<String, String>> iterator = languages.iterator();
        kotlin.Pair match = null;
        while (iterator.hasNext()) {
            kotlin.Pair pair = iterator.next();
            if (intrinsics.Intrinsics.areEqual(pair.getFirst(), tag)) {
                match = pair;
                break;
            }
        }
        // A tag not in the list, e.g. "fr", leaves match null and falls through to the first
        // entry's name.
        if (match != null) {
            String name = (String) match.getSecond();
            if (name != null) {
                return name;
            }
        }
        return (String) ((kotlin.Pair) kotlin.collections.CollectionsKt.first(languages)).getSecond();
    }

    public static String resolveLanguageTag(Context context) {
        intrinsics.Intrinsics.checkNotNullParameter("ctx", context);
        String language = getSavedLanguage(context);
        // Any stored value other than "system" is returned as is, without checking that it appears
        // in LANGUAGES.
        if (!language.equals("system")) {
            return getSavedLanguage(context);
        }
        // Starting from an empty list means an API 33+ device without a locale service ends up
        // with English below.
        LocaleListCompat localeListCompat = LocaleListCompat.getEmptyLocaleList();
        // LocaleManager.getSystemLocales and Resources.getSystem() both give the device locales
        // rather than any per-app override, so "system" follows the device setting.
        if (Build.VERSION.SDK_INT >= 33) {
            Object systemService = context.getSystemService("locale");
            if (systemService != null) {
                localeListCompat = LocaleListCompat.wrap(((LocaleManager) systemService).getSystemLocales());
            }
        } else {
            Configuration configuration = Resources.getSystem().getConfiguration();
            // Locale lists exist from API 24; earlier versions only expose the single
            // configuration locale.
            localeListCompat = Build.VERSION.SDK_INT >= 24 ? LocaleListCompat.wrap(configuration.getLocales()) : LocaleListCompat.create(configuration.locale);
        }
        // get(0) is null for an empty list, which is why English is the fallback.
        Locale firstOrNull = localeListCompat.get(0);
        if (firstOrNull == null) {
            firstOrNull = Locale.ENGLISH;
        }
        String language2 = firstOrNull.getLanguage();
        intrinsics.Intrinsics.checkNotNullExpressionValue("getLanguage(...)", language2);
        // Locale.ROOT keeps case conversion independent of the device's default locale.
        Locale locale = Locale.ROOT;
        String lowerCase = language2.toLowerCase(locale);
        intrinsics.Intrinsics.checkNotNullExpressionValue("toLowerCase(...)", lowerCase);
        String str = "en";
        // The switch matches on the string hash and then confirms with equals. Any language not
        // listed, e.g. "fr" or "de", keeps the "en" default.
        switch (lowerCase.hashCode()) {
            case 3241:
                lowerCase.equals("en");
                break;
            case 3383:
                if (lowerCase.equals("ja")) {
                    str = "ja";
                }
                break;
            case 3428:
                if (lowerCase.equals("ko")) {
                    str = "ko";
                }
                break;
            case 3494:
                if (lowerCase.equals("ms")) {
                    str = "ms";
                }
                break;
            case 3886:
                // Chinese is split by script or region: a Hant script or a TW, HK or MO country
                // gives zh-Hant, e.g. zh_TW; zh_CN or bare zh gives zh-Hans.
                if (lowerCase.equals("zh")) {
                    String country = firstOrNull.getCountry();
                    intrinsics.Intrinsics.checkNotNullExpressionValue("getCountry(...)", country);
                    String upperCase = country.toUpperCase(locale);
                    intrinsics.Intrinsics.checkNotNullExpressionValue("toUpperCase(...)", upperCase);
                    return intrinsics.Intrinsics.areEqual(firstOrNull.getScript(), "Hant") || upperCase.equals("TW") || upperCase.equals("HK") || upperCase.equals("MO") ? "zh-Hant" : "zh-Hans";
                }
                break;
        }
        return str;
    }

    public static String getSavedLanguage(Context context) {
        intrinsics.Intrinsics.checkNotNullParameter("ctx", context);
        // Mode 0 is MODE_PRIVATE; a missing lang_tag key falls back to the tenant_default_language
        // string resource.
        String string = context.getSharedPreferences("app_language", 0).getString("lang_tag", null);
        return string == null ? context.getString(R.string.tenant_default_language) : string;
    }
}

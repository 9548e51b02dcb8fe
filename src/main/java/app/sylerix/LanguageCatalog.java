package app.sylerix;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import collections.ArrayUtils;
import core.BoundPair;
import runtime.Checks;

/**
 * Fixed language choices, plus the stored speech-recognition language.
 */
public abstract class LanguageCatalog {
    /**
     * Each pair maps a language code to its name in that language. Lookups scan in this order and
     * stop at the first match.
     */
    public static final List LANGUAGES = ArrayUtils.asList(new BoundPair[]{new BoundPair("zh", "中文"), new BoundPair("yue", "粤语"), new BoundPair("en", "English"), new BoundPair("ja", "日本語"), new BoundPair("ko", "한국어"), new BoundPair("de", "Deutsch"), new BoundPair("ru", "Русский"), new BoundPair("fr", "Français"), new BoundPair("pt", "Português"), new BoundPair("ar", "العربية"), new BoundPair("it", "Italiano"), new BoundPair("es", "Español"), new BoundPair("hi", "हिन्दी"), new BoundPair("id", "Bahasa Indonesia"), new BoundPair("th", "ไทย"), new BoundPair("tr", "Türkçe"), new BoundPair("uk", "Українська"), new BoundPair("vi", "Tiếng Việt"), new BoundPair("cs", "Čeština"), new BoundPair("da", "Dansk"), new BoundPair("fil", "Filipino"), new BoundPair("fi", "Suomi"), new BoundPair("is", "Íslenska"), new BoundPair("ms", "Bahasa Melayu"), new BoundPair("no", "Norsk"), new BoundPair("pl", "Polski"), new BoundPair("sv", "Svenska")});

    /**
     * Returns null when the code is not listed.
     */
    public static String findLanguageName(String code) {
        Object obj;
        Iterator iterator = LANGUAGES.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
            if (Checks.areEqual(((BoundPair) obj).first, code)) {
                break;
            }
        }
        BoundPair boundPair = (BoundPair) obj;
        if (boundPair != null) {
            return (String) boundPair.second;
        }
        return null;
    }

    public static String getAsrLanguage(Context ctx) {
        Checks.checkNotNullParameter("ctx", ctx);
        // A missing preference yields "auto". A stored value is returned without checking it
        // against LANGUAGES.
        String string = ctx.getSharedPreferences("asr_language", 0).getString("lang_code", null);
        return string == null ? "auto" : string;
    }
}

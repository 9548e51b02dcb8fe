/*
 * Holds a fixed table of language codes paired with their native display names, and reads the
 * stored speech-recognition language. findLanguageName does a linear scan of the table.
 * getAsrLanguage reads one shared-preferences key and falls back to a default.
 */
package app.sylerix;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import collections.ArrayUtils;
import kotlin.Pair;
import runtime.Checks;

public abstract class LanguageCatalog {
    /**
     * The 27 codes are all distinct, so a lookup can match at most one pair.
     */
    public static final List<Pair<String, String>> LANGUAGES = (List) ArrayUtils.asList(new Pair[]{new Pair("zh", "中文"), new Pair("yue", "粤语"), new Pair("en", "English"), new Pair("ja", "日本語"), new Pair("ko", "한국어"), new Pair("de", "Deutsch"), new Pair("ru", "Русский"), new Pair("fr", "Français"), new Pair("pt", "Português"), new Pair("ar", "العربية"), new Pair("it", "Italiano"), new Pair("es", "Español"), new Pair("hi", "हिन्दी"), new Pair("id", "Bahasa Indonesia"), new Pair("th", "ไทย"), new Pair("tr", "Türkçe"), new Pair("uk", "Українська"), new Pair("vi", "Tiếng Việt"), new Pair("cs", "Čeština"), new Pair("da", "Dansk"), new Pair("fil", "Filipino"), new Pair("fi", "Suomi"), new Pair("is", "Íslenska"), new Pair("ms", "Bahasa Melayu"), new Pair("no", "Norsk"), new Pair("pl", "Polski"), new Pair("sv", "Svenska")});

    /**
     * The scan stops at the first pair whose code matches: "ja" returns 日本語, and an unlisted code
     * such as "xx" returns null.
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
            if (Checks.areEqual(((Pair) obj).getFirst(), code)) {
                break;
            }
        }
        Pair boundPair = (Pair) obj;
        if (boundPair != null) {
            return (String) boundPair.getSecond();
        }
        return null;
    }

    public static String getAsrLanguage(Context ctx) {
        Checks.checkNotNullParameter("ctx", ctx);
        // Reads preferences file asr_language, key lang_code, in mode 0. With nothing stored the
        // result is "auto".
        String string = ctx.getSharedPreferences("asr_language", 0).getString("lang_code", null);
        return string == null ? "auto" : string;
    }
}

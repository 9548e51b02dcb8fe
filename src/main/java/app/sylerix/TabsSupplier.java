/*
 * Supplies a language value from the owning SyleRixApp, resolved afresh on each call: $tag 0 gives
 * the app language tag, and any other tag gives the ASR language.
 */
package app.sylerix;

import dev.melsavia.tv.SyleRixApp;

public final class TabsSupplier implements H2.a_2 {
    public final int $tag;
    public final SyleRixApp owner;

    public TabsSupplier(SyleRixApp owner, int $tag) {
        this.$tag = $tag;
        this.owner = owner;
    }

    @Override public final Object g() {
        SyleRixApp app = this.owner;
        switch (this.$tag) {
            case 0: return AppLanguage.resolveLanguageTag(app);

            default: return LanguageCatalog.getAsrLanguage(app);
        }
    }
}

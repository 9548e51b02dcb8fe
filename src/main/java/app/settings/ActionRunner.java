/*
 * A callback bound to one FavoritesTab: mode 0 calls reload, and any other mode calls scrollToTop.
 * invoke returns Unit.a in both cases.
 */
package app.settings;

import v2.Unit;
import functions.Callback2;

public final class ActionRunner implements Callback2 {
    public final FavoritesTab host;
    public final int mode;

    public ActionRunner(FavoritesTab favoritesTab, int mode) {
        this.mode = mode;
        this.host = favoritesTab;
    }

    @Override
    public final Object invoke() {
        if (this.mode != 0) {
            this.host.scrollToTop();
        } else {
            this.host.reload();
        }
        return Unit.a;
    }
}

/*
 * Callback that performs one action on a BrowserView picked by kind and returns the unit value.
 * Kind 0 reloads the current section, kind 1 hands the "search" query to the home listener, and
 * any other kind invokes the navigator.
 */
package app.settings;

import app.function.Callback2;
import app.lang.UnitValue;

public final class ActionRunnable implements Callback2 {
    public final int kind;
    public final BrowserView owner;

    public ActionRunnable(BrowserView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // A refresh queued on the root view is dropped first, so it cannot reload the
                // section again after this load.
                owner.rootView.removeCallbacks(owner.pendingRefresh);
                owner.loadSection();
                return UnitValue.INSTANCE;
            case 1:
                owner.listener.home.handleQuery("search", false);
                return UnitValue.INSTANCE;
            default:
                owner.navigator.invoke();
                return UnitValue.INSTANCE;
        }
    }
}

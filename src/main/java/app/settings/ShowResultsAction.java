/*
 * Bound function reference to a YogurtHome whose invoke() pushes an ExitConfirmPanel onto the
 * home's layer stack. The panel gets AppAction code 7, which calls launchAction(null). The push
 * also gets AppAction code 8, which falls to AppAction's default branch and calls
 * nav.onBackPressed().
 */
package app.settings;

import app.errors.PlayerBridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

public final class ShowResultsAction extends FunctionReference implements Function0 {

    @Override
    public final Object invoke() {
        // receiver is the object bound through FunctionReference and must be a YogurtHome; layers
        // must already be set, or the Kotlin helper below throws.
        final YogurtHome yogurtHome = (YogurtHome)this.receiver;
        final PlayerBridge layers = yogurtHome.layers;
        if (layers != null) {
            layers.pushLayer(new ExitConfirmPanel(yogurtHome.getContext(), new AppAction(yogurtHome, 7)), new AppAction(yogurtHome, 8));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("layers");
        throw null;
    }

    public ShowResultsAction(final int n, final Object o, final Class clazz, final String s, final String s2, final int n2) {
        super(n, o, clazz, s, s2, n2);
    }
}

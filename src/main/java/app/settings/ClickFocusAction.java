/*
 * Callback that moves focus to the stored view or falls back to the layer. which is stored, but
 * its three branches (1, 2 and all others) run identical code, so its value never changes the
 * outcome.
 */
package app.settings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Focuses the view when it is attached and shown, else lets the layer pick its focus. */
public final class ClickFocusAction implements Function0 {

    public final int which;
    public final View view;
    public final PanelLayer layer;

    public ClickFocusAction(final View view, final PanelLayer layer, final int which) {
        this.which = which;
        this.view = view;
        this.layer = layer;
    }

    @Override
    public final Object invoke() {
        final int which = this.which;
        final View view = this.view;
        final PanelLayer layer = this.layer;
        switch (which) {
            default: {
                // A null view, one detached from its window, or one not shown all take the
                // fallback; isShown() is also false when an ancestor is hidden.
                if (view != null && view.isAttachedToWindow() && view.isShown()) {
                    view.requestFocus();
                }
                else {
                    // layer must not be null, because this fallback calls it without a check.
                    layer.scrollToTop();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if (view != null && view.isAttachedToWindow() && view.isShown()) {
                    view.requestFocus();
                }
                else {
                    layer.scrollToTop();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if (view != null && view.isAttachedToWindow() && view.isShown()) {
                    view.requestFocus();
                }
                else {
                    layer.scrollToTop();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Deferred hide step for an OverlayController. Kinds 0 and 1 hide the toolbar layer or the slate
 * view only while the toolbar is not shown, and every other kind hides the content layer only
 * while the toolbar is shown. The check happens at run time, so a show that follows the post can
 * still cancel the hide.
 */
package app.settings;

import android.view.View;
import android.widget.LinearLayout;

public final class HideViewRunnable implements Runnable {

    public final int kind;

    public final app.channel.OverlayController controller;

    public HideViewRunnable(app.channel.OverlayController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                app.channel.OverlayController ctrl = controller;
                if (!ctrl.isToolbarShown()) {
                    ((LinearLayout) ctrl.toolbarLayer).setVisibility(4);
                }
                break;
            }
            case 1: {
                app.channel.OverlayController ctrl = controller;
                if (!ctrl.isToolbarShown()) {
                    // getValue creates the lazy slate view on first use, even when this is only
                    // hiding it.
                    View view = (View) ((kotlin.Lazy) ctrl.slateState).getValue();
                    if (view != null) {
                        // 4 is View.INVISIBLE, so the view keeps its layout space.
                        view.setVisibility(4);
                    }
                }
                break;
            }
            default: {
                app.channel.OverlayController ctrl = controller;
                if (ctrl.isToolbarShown()) {
                    ctrl.contentLayer.setVisibility(4);
                }
                break;
            }
        }
    }
}

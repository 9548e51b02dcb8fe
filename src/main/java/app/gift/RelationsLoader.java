/*
 * Performs one core gift call and posts the outcome back through the controller's handler as a
 * GiftStateUpdater. Mode 0 calls giftListRelations and posts kind 2. Any other mode calls
 * giftCreateGrant and posts kind 0.
 */
package app.gift;

import app.sylerix.Core;

import com.bumptech.glide.c_2;

public final class RelationsLoader implements Runnable {
    public final GiftDialogController screen;
    public final int mode;

    public RelationsLoader(GiftDialogController screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    public final void run() {
        Object result;
        switch (this.mode) {
            case 0:
                // Any Throwable is caught and passed to c_2.g, so an update is posted even when
                // the call fails.
                try {
                    result = Core.instance.getCore().giftListRelations();
                } catch (Throwable th) {
                    result = c_2.g(th);
                }
                final GiftDialogController dialogController = this.screen;
                dialogController.handler.post(new GiftStateUpdater(dialogController, result, 2));
                return;
            default:
                try {
                    result = Core.instance.getCore().giftCreateGrant();
                } catch (Throwable th) {
                    result = c_2.g(th);
                }
                final GiftDialogController dialogController2 = this.screen;
                dialogController2.handler.post(new GiftStateUpdater(dialogController2, result, 0));
                return;
        }
    }
}

package tasks;

import app.gift.GiftDialogController;
import app.sylerix.Core;
import app.tv.task.GiftResultTask;

/**
 * The gift dialog's status poll (TaskRunnable kind 20), run off the main thread: asks the core for
 * the grant's status and hands the answer, or the error, back to the dialog's handler as
 * GiftResultTask of the same kind (1, the dialog).
 */
public final class PollTask implements Runnable {
    public final int kind;
    public final long grantId;
    public final GiftDialogController controller;

    public PollTask(int kind, long grantId, GiftDialogController controller) {
        this.kind = kind;
        this.grantId = grantId;
        this.controller = controller;
    }

    @Override
    public final void run() {
        Object result;
        try {
            result = Core.instance.getCore().giftGrantStatus(this.grantId);
        } catch (Throwable t) {
            result = com.bumptech.glide.c_2.g(t);
        }
        this.controller.handler.post(new GiftResultTask(this.controller, this.grantId, result, this.kind));
    }
}

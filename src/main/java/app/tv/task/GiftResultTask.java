/*
 * Both receivers are handled alike: clear the in-flight flag, drop the result if the receiver is
 * released, suppressed or hidden, or if stamp no longer equals its current request id, then count
 * failures, stop at once on an invalid auth session, and act on the returned status. A counter on
 * the receiver tracks consecutive failed polls; only a response carrying data resets it, and the
 * generic error appears once it reaches five.
 */
package app.tv.task;

import android.content.Context;

import com.mingming.tv.leanback.R;

import app.sylerix.data.GiftGrantStatus;
import app.sylerix.data.GiftGrantStatusResult;
import app.gift.GiftDialogController;
import app.settings.GiftSettingsPanel;
import kotlin.Result.Failure;

/**
 * Hands a result back onto the main thread; {@code mode} selects the receiver:
 * <ul>
 *   <li>1 — applies a gift-status result to a {@link GiftDialogController}.</li>
 *   <li>2 — applies a gift-status result to a {@link GiftSettingsPanel}.</li>
 * </ul>
 */
public final class GiftResultTask implements Runnable {
    /**
     * Mode 1 expects a GiftDialogController, any other mode a GiftSettingsPanel. stamp identifies
     * the request the result belongs to.
     */
    public final int mode;
    public final Object result;
    public final Object target;
    public final long stamp;

    public GiftResultTask(Object target, long stamp, Object result, int mode) {
        this.mode = mode;
        this.target = target;
        this.stamp = stamp;
        this.result = result;
    }

    @Override
    public final void run() {
        Object res = result;
        long t = stamp;
        Object r = target;
        switch (mode) {
            case 1: {
                GiftDialogController controller = (GiftDialogController) r;
                // Cleared before any check, so the flag is reset on every path, including the
                // early returns for stale results.
                controller.polling = false;
                if (controller.released) {
                    return;
                } else {
                    Long pendingId = controller.pendingId;
                    // Only the result for the current request counts: with pendingId 42, a task
                    // stamped 41 returns here, and once a claim sets pendingId to null every later
                    // result is dropped.
                    if (pendingId == null || pendingId.longValue() != t) {
                        return;
                    }
                    Context ctx = controller.activity;
                    if (res instanceof Failure) {
                        // The counter is incremented before the comparison, so failures one to
                        // four stay silent, the fifth shows the generic error, and each further
                        // failure shows it again.
                        if (++controller.tick >= 5) {
                            controller.showError(ctx.getString(R.string.gift_err_generic));
                        }
                    } else {
                        GiftGrantStatusResult sr = (GiftGrantStatusResult) res;
                        GiftGrantStatus data = sr.data;
                        if (data == null) {
                            String code = sr.code;
                            // A response without data must carry a code, since it is dereferenced
                            // here; AUTH_SESSION_INVALID shows its mapped message at once without
                            // touching the counter.
                            if (code.equals("AUTH_SESSION_INVALID")) {
                                controller.showError(controller.messageForCode(code));
                            } else if (++controller.tick >= 5) {
                                controller.showError(ctx.getString(R.string.gift_err_generic));
                            }
                        } else {
                            // Any response with data, including pending, resets the failure count.
                            controller.tick = 0;
                            String status = data.status;
                            switch (status) {
                                case "claimed":
                                    // pendingId is cleared first so late results for this request
                                    // are ignored; visibility 0 shows the placeholder and 8 hides
                                    // the hint.
                                    controller.pendingId = null;
                                    controller.stopPolling();
                                    controller.clearQr();
                                    controller.placeholderView.setVisibility(0);
                                    controller.placeholderView.setText(ctx.getString(R.string.gift_claimed_title));
                                    controller.hintView.setVisibility(8);
                                    controller.statusView.setText(ctx.getString(R.string.gift_claimed_hint));
                                    controller.focusActions();
                                    return;
                                case "pending":
                                    return;
                                // Every status other than claimed and pending is treated as
                                // expired.
                                default:
                                    controller.showExpired();
                                    return;
                            }
                        }
                    }
                    return;
                }
            }
            default: {
                GiftSettingsPanel panel = (GiftSettingsPanel) r;
                panel.loading = false;
                if (panel.suppressed) {
                    return;
                } else if (!panel.visible) {
                    return;
                } else {
                    // Despite its name, expiresAt holds giftRequestId, compared against stamp
                    // exactly as pendingId is in the dialog branch.
                    Long expiresAt = panel.giftRequestId;
                    if (expiresAt == null || expiresAt.longValue() != t) {
                        return;
                    }
                    Context ctx = panel.context;
                    if (res instanceof Failure) {
                        // maxRetries is used here as the running count of consecutive failures,
                        // with the same fifth-failure rule as tick.
                        if (++panel.maxRetries >= 5) {
                            panel.showError(ctx.getString(R.string.gift_err_generic), "");
                        }
                    } else {
                        GiftGrantStatusResult sr = (GiftGrantStatusResult) res;
                        GiftGrantStatus data = sr.data;
                        if (data == null) {
                            String code = sr.code;
                            if (code.equals("AUTH_SESSION_INVALID")) {
                                panel.showError(panel.errorMessage(code), "");
                            } else if (++panel.maxRetries >= 5) {
                                panel.showError(ctx.getString(R.string.gift_err_generic), "");
                            }
                        } else {
                            panel.maxRetries = 0;
                            String status = data.status;
                            switch (status) {
                                // Claimed shows title and hint through showError; giftRequestId
                                // stays set, so a later result with the same stamp is processed
                                // again.
                                case "claimed":
                                    String title = ctx.getString(R.string.gift_claimed_title);
                                    String hint = ctx.getString(R.string.gift_claimed_hint);
                                    panel.showError(title, hint);
                                    return;
                                case "pending":
                                    return;
                                default:
                                    panel.showError(ctx.getString(R.string.gift_expired), "");
                                    return;
                            }
                        }
                    }
                    return;
                }
            }
        }
    }
}

/*
 * Ties the gift dialog's expiry polling to the owner's lifecycle: resuming restarts it, pausing
 * stops it, and destruction closes the dialog.
 */
package app.gift;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class GiftLifecycleObserver implements DefaultLifecycleObserver {
    public final GiftDialogController screen;

    public GiftLifecycleObserver(GiftDialogController screen) {
        this.screen = screen;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        GiftDialogController screen = this.screen;
        // Nothing needs restarting when no grant is pending.
        if (screen.pendingId == null) {
            return;
        }
        // A grant that ran out while paused, with zero or negative seconds left, is shown as
        // expired instead of being polled again.
        if (screen.remainingSeconds() <= 0) {
            screen.showExpired();
            return;
        }
        // Setting pollScheduled before posting keeps a repeated resume from queuing a second
        // expiryRunnable, which is posted to run after 1000 ms.
        if (!screen.pollScheduled && !screen.released) {
            screen.pollScheduled = true;
            screen.handler.postDelayed(screen.expiryRunnable, 1000);
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    /**
     * Stops polling so no expiry work runs while paused.
     */
    @Override
    public final void onPause(LifecycleOwner owner) {
        screen.stopPolling();
    }

    /**
     * Destroying the owner takes the same path as the back action.
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        screen.onBackPressed();
    }
}

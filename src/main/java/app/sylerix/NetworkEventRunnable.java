package app.sylerix;

import dev.melsavia.tv.MainActivity;

/**
 * Re-runs the boot gate after a backoff or a network change.
 */
public final class NetworkEventRunnable implements Runnable {

    public final MainActivity activity;
    public final int which;

    public NetworkEventRunnable(MainActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 0 passes "backoff", 1 passes "net-available", and any other value passes
        // "net-validated".
        switch (this.which) {
            case 0:
                int n = MainActivity.defaultCode;
                this.activity.retryBootGate("backoff");
                return;
            case 1:
                n = MainActivity.defaultCode;
                this.activity.retryBootGate("net-available");
                return;
            default:
                n = MainActivity.defaultCode;
                this.activity.retryBootGate("net-validated");
        }
    }

}

package voice;

import android.view.KeyEvent;

import app.sylerix.BaseVoiceActivity;

/**
 * Hands the system voice key to a live activity (SystemVoiceKeyActivity, or the activity's own
 * onResume when the key came while it was paused): kind 6 presses and releases KEYCODE_SEARCH on
 * it, so its voice route runs as for the remote's own search key.
 */
public final class VoiceKeyRunnable implements Runnable {
    public final BaseVoiceActivity target;
    public final int kind;

    public VoiceKeyRunnable(BaseVoiceActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target.isFinishing() || target.isDestroyed()) return;
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
    }
}

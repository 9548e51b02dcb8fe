/*
 * Receives download progress on the reporting thread and posts an OtaProgressRunnable to the
 * panel's bar, so the views are changed on the UI thread.
 */
package app.settings;

import android.view.View;

import app.sylerix.data.ProgressListener;
import I2.Intrinsics;

public final class OtaProgressListener implements ProgressListener {
    public final OtaPanel panel;

    public OtaProgressListener(OtaPanel otaPanel) {
        this.panel = otaPanel;
    }

    @Override // app.sylerix.data.ProgressListener
    public final void onProgress(long current, long total) {
        View view = this.panel.bar;
        if (view != null) {
            // The runnable's constructor takes total before current, the reverse of onProgress.
            view.post(new OtaProgressRunnable(this.panel, total, current));
        } else {
            Intrinsics.i("bar");
            throw null;
        }
    }
}

/*
 * Applies one progress report to an OtaPanel on the UI thread. An unknown size shows an
 * indeterminate bar with the bytes received so far. A known size shows a determinate bar and a
 * text with received bytes, total bytes and percent.
 */
package app.settings;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import I2.Intrinsics;

public final class OtaProgressRunnable implements Runnable {
    public final long current;
    public final OtaPanel owner;
    public final long total;

    public OtaProgressRunnable(OtaPanel otaPanel, long total, long current) {
        this.owner = otaPanel;
        this.total = total;
        this.current = current;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProgressBar progressBar;
        OtaPanel otaPanel = this.owner;
        // While suppressed is set, queued reports change nothing.
        if (otaPanel.suppressed) {
            return;
        }
        long total = this.total;
        long current = this.current;
        // A total of 0 or less is treated as an unknown size: the bar turns indeterminate and the
        // text shows only the received bytes, such as "700.0 KB".
        if (total <= 0) {
            progressBar = otaPanel.bar;
            if (progressBar != null) {
                progressBar.setIndeterminate(true);
                TextView progressText = otaPanel.progressText;
                if (progressText != null) {
                    progressText.setText(OtaPanel.formatBytes(otaPanel, current));
                    return;
                } else {
                    Intrinsics.i("progressText");
                    throw null;
                }
            }
            Intrinsics.i("bar");
            throw null;
        }
        progressBar = otaPanel.bar;
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            ProgressBar progressBar2 = otaPanel.bar;
            if (progressBar2 != null) {
                // Progress is given in thousandths of total and the text in whole percent.
                // Example: 5242880 of 10485760 bytes gives 500 on the bar and "5.0 MB", "10.0 MB"
                // and 50 in update_progress_format.
                progressBar2.setProgress((int) ((1000 * current) / total));
                TextView progressText2 = otaPanel.progressText;
                if (progressText2 != null) {
                    progressText2.setText(otaPanel.context.getString(R.string.update_progress_format, new Object[]{OtaPanel.formatBytes(otaPanel, current), OtaPanel.formatBytes(otaPanel, total), Integer.valueOf((int) ((100 * current) / total))}));
                    return;
                } else {
                    Intrinsics.i("progressText");
                    throw null;
                }
            }
            Intrinsics.i("bar");
            throw null;
        }
        Intrinsics.i("bar");
        throw null;
    }
}

/*
 * Runs the OTA download and install for one update dialog. A press first checks the shared
 * DownloadState, then starts a background thread that asks the core for the package; progress
 * callbacks from that thread are posted to the progress bar, and the final path comes back on the
 * UI thread through the Activity. onDownloaded turns the result into either a retry state or a
 * stored path plus an install attempt, and later presses go straight to install.
 */
package app.gift

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import app.sylerix.Core
import app.sylerix.DeferredLaunchAction
import app.sylerix.data.ProgressListener
import app.sylerix.data.UpdateInfo
import com.mingming.tv.leanback.R
import java.io.File

/**
 * The OTA dialog's "update" button: downloads the package through the core with a progress bar,
 * then hands it to the system installer through the app's FileProvider. A failed download offers
 * a retry; a downloaded package is installed again on the next press.
 */
class UpdateClickListener(
    private val state: DownloadState,
    private val dialog: Dialog,
    private val titleView: TextView,
    private val errorView: TextView,
    private val progressBar: ProgressBar,
    private val progressText: TextView,
    private val btnPositive: TextView,
    private val btnNegative: TextView,
    private val context: Context,
    private val info: UpdateInfo,
) : View.OnClickListener {
    /**
     * Set only after a successful download; from then on, presses skip downloading.
     */
    private var apkPath: String? = null

    override fun onClick(v: View) {
        // Presses during a running download are ignored; DeferredLaunchAction clears the flag when
        // the download ends.
        if (state.inProgress) return
        apkPath?.let { install(it); return }
        state.inProgress = true
        dialog.setCancelable(false)
        errorView.visibility = View.GONE
        btnNegative.visibility = View.GONE
        btnPositive.isEnabled = false
        progressBar.visibility = View.VISIBLE
        // The bar stays indeterminate until a report arrives with a known total.
        progressBar.isIndeterminate = true
        progressText.visibility = View.VISIBLE
        progressText.text = ""
        // The core calls this from the download thread, so the update is posted to the UI thread.
        val listener = ProgressListener { current, total ->
            progressBar.post { showProgress(current, total) }
        }
        Thread({
            // Any exception becomes a null path, which onDownloaded treats as a failure.
            val path = runCatching {
                Core.instance.getCore().downloadUpdate(info.downloadUrl, info.versionCode, info.fileHash, listener)
            }.getOrNull()
            (context as Activity).runOnUiThread { onDownloaded(path) }
        }, "ota-download").start()
    }

    private fun showProgress(current: Long, total: Long) {
        // A zero or negative total means the size is unknown, and skipping also avoids dividing by
        // zero.
        if (total <= 0) return
        progressBar.isIndeterminate = false
        progressBar.max = 1000
        // Per-mille steps give a smoother bar; 5 MB of 20 MB gives 250 of 1000, and the text shows
        // 25%.
        progressBar.progress = (current * 1000 / total).toInt()
        progressText.text = context.getString(
            R.string.update_progress_format,
            OtaUpdateDialogs.formatSize(current), OtaUpdateDialogs.formatSize(total), (current * 100 / total).toInt()
        )
    }

    private fun onDownloaded(path: String?) {
        // Ends the download state; a dialog that is not mandatory can be dismissed again.
        DeferredLaunchAction(state, info, dialog, 2).invoke()
        btnPositive.isEnabled = true
        if (path.isNullOrEmpty()) {
            progressBar.visibility = View.GONE
            progressText.visibility = View.GONE
            errorView.setText(R.string.update_failed_title)
            errorView.visibility = View.VISIBLE
            btnPositive.setText(R.string.update_retry)
            // A forced update never gets its dismiss button back.
            if (!info.isForce) btnNegative.visibility = View.VISIBLE
            return
        }
        apkPath = path
        progressBar.isIndeterminate = false
        progressBar.progress = progressBar.max
        btnPositive.setText(R.string.update_install_now)
        install(path)
    }

    private fun install(path: String) {
        // The authority must match the FileProvider the app declares, and the read grant lets the
        // installer open the content URI.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(path))
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A failed launch leaves the install button, so the user can try again.
        runCatching { context.startActivity(intent) }
    }
}

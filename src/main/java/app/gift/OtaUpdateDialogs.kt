/*
 * Builds and shows a full-screen, untitled dialog that offers an app update described by an
 * UpdateInfo, and formats byte counts as readable sizes. showOtaUpdateDialog fills in the title,
 * the version and size line and optional release notes, and starts with the progress and error
 * views hidden. It then wires the buttons: the negative one dismisses the dialog, and the positive
 * one hands a DownloadState and the progress, error and button views to UpdateClickListener. The
 * same DownloadState instance goes to the dialog's DialogKeyListener, so key handling and the
 * update click share one download state. A forced update makes the dialog non-cancelable and
 * removes the negative button.
 */
package app.gift

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import app.focus.FocusHelper
import app.sylerix.DialogDismissListener
import app.sylerix.data.UpdateInfo
import com.mingming.tv.leanback.R
import java.util.Locale

/**
 * OTA 更新对话框。
 */
object OtaUpdateDialogs {

    /**
     * Picks the unit by thresholds and keeps a dot as the decimal separator through Locale.US:
     * 1023 stays "1023 B", 1536 gives "1.5 KB", and sizes of 1 GiB or more get two decimals.
     */
    fun formatSize(size: Long): String =
        if (size < 1024) "$size B"
        else if (size < 1024 * 1024) String.format(Locale.US, "%.1f KB", size / 1024.0)
        else if (size < 1024L * 1024 * 1024) String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024))
        else String.format(Locale.US, "%.2f GB", size / (1024.0 * 1024 * 1024))

    fun showOtaUpdateDialog(parent: ViewGroup, info: UpdateInfo) {
        val context = parent.context
        // The parent's context must itself be an Activity, because a wrapping context makes this
        // cast throw.
        val activity = context as Activity
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.view_ota_update)
        // A forced update cannot be closed with back or by touching outside the dialog.
        dialog.setCancelable(!info.isForce)

        dialog.window?.apply {
            // -1 is MATCH_PARENT, so the window fills the screen, and the transparent background
            // leaves all visible drawing to the layout.
            setLayout(-1, -1)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val titleView = dialog.findViewById<TextView>(R.id.ota_title)
        val versionSize = dialog.findViewById<TextView>(R.id.ota_version_size)
        val releaseNotesLabel = dialog.findViewById<View>(R.id.ota_release_notes_label)
        val releaseNotesScroll = dialog.findViewById<View>(R.id.ota_release_notes_scroll)
        val releaseNotes = dialog.findViewById<TextView>(R.id.ota_release_notes)
        val progressBar = dialog.findViewById<ProgressBar>(R.id.ota_progress)
        val progressText = dialog.findViewById<TextView>(R.id.ota_progress_text)
        val errorView = dialog.findViewById<TextView>(R.id.ota_error)
        val btnNegative = dialog.findViewById<TextView>(R.id.ota_btn_negative)
        val btnPositive = dialog.findViewById<TextView>(R.id.ota_btn_positive)

        titleView.text = if (info.isForce) {
            context.getString(R.string.update_mandatory_title)
        } else {
            context.getString(R.string.update_optional_title)
        }
        versionSize.text = context.getString(
            R.string.update_version_size_format,
            info.versionName,
            info.fileSizeText,
        )

        val notes = info.releaseNotes
        // A blank or whitespace-only notes string hides the label and its scroll area together, so
        // no empty header is shown.
        if (notes.isBlank()) {
            releaseNotesLabel.visibility = View.GONE
            releaseNotesScroll.visibility = View.GONE
        } else {
            releaseNotes.text = notes
            releaseNotesLabel.visibility = View.VISIBLE
            releaseNotesScroll.visibility = View.VISIBLE
        }

        // These stay hidden at first; UpdateClickListener receives the same views and is the only
        // wired code that can reveal them.
        progressBar.visibility = View.GONE
        progressText.visibility = View.GONE
        errorView.visibility = View.GONE

        FocusHelper.applyFocusAnimation(btnNegative)
        FocusHelper.applyFocusAnimation(btnPositive)

        btnNegative.text = context.getString(R.string.update_negative)
        // GONE rather than INVISIBLE, so a forced dialog leaves no empty button slot.
        btnNegative.visibility = if (info.isForce) View.GONE else View.VISIBLE
        btnNegative.setOnClickListener(DialogDismissListener(dialog, 7))

        // One instance is shared by the positive-button listener and the key listener.
        val downloadState = DownloadState()
        btnPositive.text = context.getString(R.string.update_positive)
        btnPositive.setOnClickListener(
            UpdateClickListener(
                state = downloadState,
                dialog = dialog,
                titleView = titleView,
                errorView = errorView,
                progressBar = progressBar,
                progressText = progressText,
                btnPositive = btnPositive,
                btnNegative = btnNegative,
                context = context,
                info = info,
            ),
        )

        dialog.setOnKeyListener(
            DialogKeyListener(
                updateInfo = info,
                downloadState = downloadState,
                dialog = dialog,
            ),
        )

        dialog.show()
        // Posting queues the runnable until after show() has attached the dialog's views.
        btnPositive.post(ViewPostRunnable(btnPositive, 2))
    }
}

package app.gift

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import app.sylerix.data.UpdateInfo

/** The OTA dialog's keys: BACK is swallowed while the update downloads or when it is mandatory. */
class DialogKeyListener(
    private val updateInfo: UpdateInfo,
    private val downloadState: DownloadState,
    private val dialog: Dialog,
) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (downloadState.inProgress || updateInfo.isForce) return true
        if (event.action == KeyEvent.ACTION_UP) dialog.dismiss()
        return true
    }
}

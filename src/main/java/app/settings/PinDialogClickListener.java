/*
 * Handles the PIN settings panel's buttons, with mode picking the action: 0 sets or changes the
 * PIN, 1 clears it, and any other mode hides the panel. Both PIN actions trim the text fields and
 * hide the error view. They then either show an error or disable the buttons and run a MediaTask
 * on a new thread named yg-set-admin-pin.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

import com.mingming.tv.leanback.R;

import app.sylerix.MediaTask;
import app.util.ChannelNumberFormatter;

public final class PinDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final PinSettingsPanel panel;

    public PinDialogClickListener(PinSettingsPanel pinSettingsPanel, int mode) {
        this.mode = mode;
        this.panel = pinSettingsPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PinSettingsPanel panel = this.panel;
                EditText currentEditText = panel.currentPin;
                // The three views are required. If one is null, the click ends by throwing.
                if (currentEditText == null) {
                    I2.i_2.i("current");
                    throw null;
                }
                CharSequence trimmedCurrent = ChannelNumberFormatter.trim(currentEditText.getText().toString());
                String currentPinValue = trimmedCurrent.toString();
                // An empty current PIN becomes null. That selects the set-success message instead
                // of the changed-success one, and the null is passed to MediaTask as is.
                if (currentPinValue.length() == 0) {
                    currentPinValue = null;
                }
                EditText newEditText = panel.newPin;
                if (newEditText == null) {
                    I2.i_2.i("newPin");
                    throw null;
                }
                CharSequence trimmedNew = ChannelNumberFormatter.trim(newEditText.getText().toString());
                String newPinValue = trimmedNew.toString();
                View errorView = panel.errorView;
                if (errorView == null) {
                    I2.i_2.i("error");
                    throw null;
                }
                errorView.setVisibility(8);
                int length = newPinValue.length();
                // The new PIN must be 4 to 20 characters after trimming. For example, 1234 passes,
                // while 123 or a 21-character value shows the invalid-format error and starts no
                // thread.
                if (4 <= length && length < 21) {
                    // The buttons are disabled before the thread starts, so repeat clicks cannot
                    // launch a second task.
                    panel.setButtonsEnabled(false);
                    int successRes = currentPinValue == null ? R.string.pin_manage_set_success : R.string.pin_manage_changed_success;
                    MediaTask setAdminTask = new MediaTask(panel, newPinValue, currentPinValue, successRes, 3);
                    new Thread(setAdminTask, "yg-set-admin-pin").start();
                } else {
                    String errMessage = panel.context.getString(R.string.pin_manage_invalid_format);
                    I2.i_2.d("getString(...)", errMessage);
                    panel.showError(errMessage);
                }
                return;
            case 1:
                PinSettingsPanel panel2 = this.panel;
                EditText currentEditText2 = panel2.currentPin;
                if (currentEditText2 == null) {
                    I2.i_2.i("current");
                    throw null;
                }
                CharSequence trimmedCurrent2 = ChannelNumberFormatter.trim(currentEditText2.getText().toString());
                String currentPinValue2 = trimmedCurrent2.toString();
                View errorView2 = panel2.errorView;
                if (errorView2 == null) {
                    I2.i_2.i("error");
                    throw null;
                }
                errorView2.setVisibility(8);
                // Clearing requires the current PIN. The task then gets null as the new PIN and
                // the cleared-success message.
                if (currentPinValue2.length() == 0) {
                    String errMessage2 = panel2.context.getString(R.string.pin_manage_current_required_to_clear);
                    I2.i_2.d("getString(...)", errMessage2);
                    panel2.showError(errMessage2);
                } else {
                    panel2.setButtonsEnabled(false);
                    MediaTask setAdminTask2 = new MediaTask(panel2, null, currentPinValue2, R.string.pin_manage_cleared_success, 3);
                    new Thread(setAdminTask2, "yg-set-admin-pin").start();
                }
                return;
            default:
                this.panel.hide();
                return;
        }
    }
}

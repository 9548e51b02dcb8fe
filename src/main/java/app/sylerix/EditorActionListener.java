/*
 * Turns an IME editor action from a text field into a click on the target view, so submitting from
 * the keyboard acts like pressing that view.
 */
package app.sylerix;

import android.view.KeyEvent;
import android.widget.TextView;

/** Clicks [target] on any editor action and consumes the event. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final TextView target;

    public EditorActionListener(TextView target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 0:
                {
                    target.performClick();
                    // Every branch consumes the action by returning true. Kind does not change the
                    // behaviour, and the action id and key event are ignored.
                    return true;
                }
            case 1:
                {
                    target.performClick();
                    return true;
                }
            default:
                {
                    target.performClick();
                    return true;
                }
        }
    }
}

/*
 * Click listener for the detail screen, chosen by kind. Kind 0 closes the synopsis overlay that
 * ScreenActions kind 1 opens, and any other kind moves focus to the episodes section.
 */
package app.settings;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {
    public final DetailPresenter owner;
    public final int kind;

    public ClickHandler2(DetailPresenter fob, int type) {
        this.kind = type;
        this.owner = fob;
    }

    @Override
    public void onClick(View v) {
        int caseVal = this.kind;
        DetailPresenter outer = this.owner;
        switch (caseVal) {
            case 0:
                outer.synopsisVisible = false;
                outer.synopsis.setVisibility(View.GONE);
                // Focus goes back to the synopsis button so that focus is not left inside the
                // overlay that was just hidden.
                outer.synopsisButton.requestFocus();
                return;
            default:
                FocusSection section = FocusSection.EPISODES;
                outer.focusSection(section);
                return;
        }
    }
}

/*
 * Routes clicks from the search page's controls to YgSearchPage, with one listener class shared by
 * every control and the int mode picking the action: retry, backspace, clear, input-mode switches,
 * hiding the keyboard and switching the keyboard layout. Backspace and clear edit the page's
 * shared query buffer in place and then call scheduleSearch.
 */
package app.settings;

import android.view.View;

import text.SearchBuffer;

public final class ActionClickListener implements View.OnClickListener {
    public final YgSearchPage page;
    public final int mode;

    public ActionClickListener(YgSearchPage page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 7 are fixed actions. Any other value, including a negative one, falls to the
        // default and selects the ZHUYIN layout.
        switch (this.mode) {
            case 0:
                this.page.retryCurrentSearch();
                return;
            case 1:
                YgSearchPage page = this.page;
                SearchBuffer builder = page.queryBuffer;
                // Backspace trims one char, and searches only when the text was non-empty.
                if (builder.getBuilder().length() != 0) {
                    StringBuilder sb = builder.getBuilder();
                    // This guards setLength, which throws on a negative length. It repeats the
                    // outer check.
                    if (sb.length() > 0) {
                        sb.setLength(sb.length() - 1);
                    }
                    page.scheduleSearch();
                }
                return;
            case 2:
                YgSearchPage page2 = this.page;
                SearchBuffer builder2 = page2.queryBuffer;
                // Clears the text. Nothing is searched when it is already empty.
                if (builder2.getBuilder().length() != 0) {
                    builder2.getBuilder().setLength(0);
                    page2.scheduleSearch();
                }
                return;
            case 3:
                this.page.setInputMode(InputMode.BUILTIN, true);
                return;
            case 4:
                YgSearchPage page3 = this.page;
                page3.hideKeyboard();
                // Mode 4 hides the keyboard first and then cancels the voice overlay's current
                // round.
                page3.voiceOverlay.cancelRound();
                return;
            case 5:
                this.page.setInputMode(InputMode.SYSTEM, true);
                return;
            case 6:
                this.page.setInputMode(InputMode.PHONE, true);
                return;
            case 7:
                this.page.setLayout(KeyboardLayout.FULL, false);
                return;
            default:
                this.page.setLayout(KeyboardLayout.ZHUYIN, false);
                return;
        }
    }
}

package app.settings;

import android.view.View;

import app.search.SearchBuffer;

/**
 * Button actions of the search page, chosen by mode. Any mode above 7 selects the ZHUYIN layout.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final YgSearchPage page;
    public final int mode;

    public ActionClickListener(YgSearchPage page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.page.retryCurrentSearch();
                return;
            case 1:
                YgSearchPage page = this.page;
                SearchBuffer builder = page.queryBuilder;
                // Backspace trims one char from text and one from codes together, and searches
                // only when text was non-empty.
                if (((StringBuilder) builder.text).length() != 0) {
                    StringBuilder sb = (StringBuilder) builder.text;
                    if (sb.length() > 0) {
                        sb.setLength(sb.length() - 1);
                        StringBuilder sbCodes = (StringBuilder) builder.codes;
                        sbCodes.setLength(sbCodes.length() - 1);
                    }
                    page.scheduleSearch();
                }
                return;
            case 2:
                YgSearchPage page2 = this.page;
                SearchBuffer builder2 = page2.queryBuilder;
                // Clears both buffers. Nothing is searched when the text is already empty.
                if (((StringBuilder) builder2.text).length() != 0) {
                    ((StringBuilder) builder2.text).setLength(0);
                    ((StringBuilder) builder2.codes).setLength(0);
                    page2.scheduleSearch();
                }
                return;
            case 3:
                this.page.setInputMode(InputMode.BUILTIN, true);
                return;
            case 4:
                YgSearchPage page3 = this.page;
                // Hides the keyboard first, then resets the input helper.
                page3.hideKeyboard();
                page3.inputViewHelper.reset();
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

/*
 * One-argument callback for YgSearchPage with mode picking the action. Mode 0 passes a KeyEvent to
 * the voice overlay and returns its result. Mode 1 forwards query changes only while the page is
 * not dismissed. Any other mode forwards a submitted query even after dismiss.
 */
package app.settings;

import android.view.KeyEvent;

import app.functions.Factory;

public final class SearchInputHandler implements Factory {
    public final int mode;
    public final YgSearchPage page;

    public SearchInputHandler(YgSearchPage page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                KeyEvent event = (KeyEvent) value;
                I2.i_2.e("e", event);
                return this.page.voiceOverlay.handleKey(event);
            case 1:
                String queryText = (String) value;
                I2.i_2.e("text", queryText);
                if (!this.page.dismissed) {
                    this.page.onQueryChanged(queryText);
                }
                return v2.l_2.a;
            default:
                String submittedText = (String) value;
                I2.i_2.e("text", submittedText);
                this.page.onQuerySubmitted(submittedText);
                return v2.l_2.a;
        }
    }
}

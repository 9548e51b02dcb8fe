/*
 * Acts on one view when run from a queue. Kinds 0 through 7 all request focus on the view, and any
 * other kind makes it invisible instead.
 */
package app.guide;

import android.view.View;

public final class FocusRequestTask implements Runnable {
    /**
     * kind only chooses between requesting focus and hiding; all eight focus kinds behave the
     * same.
     */
    private final int kind;
    private final View view;

    public FocusRequestTask(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.view.requestFocus();
                return;
            case 1:
                this.view.requestFocus();
                return;
            case 2:
                this.view.requestFocus();
                return;
            case 3:
                this.view.requestFocus();
                return;
            case 4:
                this.view.requestFocus();
                return;
            case 5:
                this.view.requestFocus();
                return;
            case 6:
                this.view.requestFocus();
                return;
            case 7:
                this.view.requestFocus();
                return;
            // Visibility 4 is View.INVISIBLE, which hides the view but keeps its layout space.
            default:
                this.view.setVisibility(4);
                return;
        }
    }
}

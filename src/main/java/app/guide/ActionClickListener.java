/*
 * Handles clicks in one of two ways, chosen by the constructor used. The panel constructor sets
 * kind 0, and each click selects the group at index. The filter constructor sets kind 1, and a
 * click fires the "search" callback only when index is 1.
 */
package app.guide;

import android.view.View;

import app.settings.FilterViewModel;

public final class ActionClickListener implements View.OnClickListener {
    private final int kind;
    private final int index;
    private final Object target;

    public ActionClickListener(int i, FilterViewModel filterController) {
        this.kind = 1;
        this.index = i;
        this.target = filterController;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((IptvPanelView) this.target).selectGroup(this.index, true);
                return;
            default:
                // Any index other than 1 consumes the click and does nothing.
                if (this.index == 1) {
                    ((FilterViewModel) this.target).callbacks.invoke("search");
                    return;
                }
                return;
        }
    }

    public ActionClickListener(IptvPanelView iptvPanelView, int i) {
        this.kind = 0;
        this.target = iptvPanelView;
        this.index = i;
    }
}

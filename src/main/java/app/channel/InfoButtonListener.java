/*
 * Click handler for the info panel's buttons. Type 0 asks the shell's menu controller to show the
 * pure layer, and any other type toggles the favorite.
 */
package app.channel;

import android.view.View;

public final class InfoButtonListener implements View.OnClickListener {
    public final int type;
    public final InfoPanelController owner;

    public InfoButtonListener(final InfoPanelController owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: {
                this.owner.shellHost.menuController.showPureLayer();
                return;
            }
            default: {
                final InfoPanelController owner = this.owner;
                // The write runs on a new named thread with the negated flag. The button changes
                // only after FavoriteSetTask reports success from the core.
                new Thread(new FavoriteSetTask(owner, !owner.favorite, owner.activity.contentId, owner.activity.contentTitle, owner.activity.poster), "player-info-fav-toggle").start();
                return;
            }
        }
    }
}

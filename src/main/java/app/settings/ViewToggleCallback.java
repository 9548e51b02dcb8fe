/*
 * Focus-change callback for a DetailPresenter that receives a view and a focus flag; only gaining
 * focus has an effect. Kind 0 records value as the focused button index, and any other kind
 * selects value as the episode.
 */
package app.settings;

import android.view.View;

public final class ViewToggleCallback implements H2.p_2 {
    public final int kind;
    public final DetailPresenter owner;
    public final int value;

    /**
     * The second argument becomes the stored value and the third becomes the kind, the reverse of
     * the field order.
     */
    public ViewToggleCallback(DetailPresenter outer, int index, int caseVal) {
        this.kind = caseVal;
        this.owner = outer;
        this.value = index;
    }

    @Override
    public final Object k(Object arg1, Object arg2) {
        int caseVal = this.kind;
        View unused = (View) arg1;
        boolean hasFocus = ((Boolean) arg2).booleanValue();
        switch (caseVal) {
            case 0: {
                I2.i_2.e("<unused var>", unused);
                if (hasFocus) {
                    this.owner.buttonFocusIndex = this.value;
                }
                return v2.l_2.a;
            }
            default: {
                I2.i_2.e("<unused var>", unused);
                if (hasFocus) {
                    DetailPresenter outer = this.owner;
                    int selectedEpisodeIndex = this.value;
                    // Refocusing the current episode does nothing. Example: with episodeIndex 4,
                    // focusing episode 6 resets selectedGroup to -1 and calls selectEpisode(6,
                    // true), while focusing episode 4 changes neither.
                    if (selectedEpisodeIndex != outer.episodeIndex) {
                        outer.selectedGroup = -1;
                        outer.selectEpisode(selectedEpisodeIndex, true);
                    }
                }
                return v2.l_2.a;
            }
        }
    }
}

/*
 * Focus-change handler that receives a view and whether it gained focus. On gaining focus, kind 0
 * moves a StyleSelectorPanel's bubble to index and every other kind focuses button index in a
 * PlayerMenu. Losing focus does nothing, and k always returns unit.
 */
package app.settings;

import android.view.View;

public final class ToggleClickHandler implements H2.p_2 {

    public final int kind;

    public final Object target;

    public final int index;

    /**
     * The argument order is index, kind, target, which differs from the field order.
     */
    public ToggleClickHandler(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        int kind = this.kind;
        kotlin.Unit unit = v2.l_2.a;
        View view = (View) obj;
        boolean hasFocus = ((Boolean) obj2).booleanValue();
        switch (kind) {
            case 0:
                I2.i_2.e("<unused var>", view);
                if (hasFocus) {
                    StyleSelectorPanel stylePanel = (StyleSelectorPanel) target;
                    stylePanel.updateBubble(index);
                }
                return unit;
            default:
                I2.i_2.e("<unused var>", view);
                if (hasFocus) {
                    app.livetv.PlayerMenu playerMenu = (app.livetv.PlayerMenu) target;
                    int i2 = this.index;
                    // Skips the rebuild when this button already has focus in the BUTTONS area, so
                    // repeated focus events do not redraw the chips.
                    if (!(playerMenu.focusedButton == i2 && playerMenu.focusArea == player.FocusArea.BUTTONS)) {
                        playerMenu.focusedButton = i2;
                        playerMenu.focusArea = player.FocusArea.BUTTONS;
                        playerMenu.rebuildChips(true);
                        playerMenu.updateSelection();
                    }
                }
                return unit;
        }
    }
}

/*
 * Immutable holder for one panel layer, its item list, and the callback that restores focus. layer
 * and restoreFocus are null-checked, while items may be null.
 */
package app.settings;

import app.checks.NullChecks;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class LayerState {

    public final PanelLayer layer;
    public final ArrayList items;
    public final Function0 restoreFocus;

    public LayerState(PanelLayer layer, ArrayList items, Function0 restoreFocus) {
        NullChecks.checkParameter("layer", layer);
        NullChecks.checkParameter("restoreFocus", restoreFocus);
        this.layer = layer;
        this.items = items;
        this.restoreFocus = restoreFocus;
    }
}

package app.settings;

import android.view.View;

/**
 * Contract for a panel held by LayerState, which hides, resets, focuses and, once it leaves the
 * stack, dismisses it.
 */
public interface PanelLayer {

    Boolean isItemVisible(int position);

    void reset();

    boolean hasContent();

    boolean isFocused2();

    void scrollToTop();

    void focusFirst();

    void dismiss();

    void hide();

    View getView();
}

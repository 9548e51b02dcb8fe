package app.settings;

import android.view.View;

/**
 * Contract for a panel held by LayerState, which shows, hides, resets and focuses it.
 */
public interface PanelLayer {

    Boolean isItemVisible(int position);

    void reset();

    boolean hasContent();

    boolean isFocused2();

    void scrollToTop();

    void focusFirst();

    void show();

    void hide();

    View getView();
}

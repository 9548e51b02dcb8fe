package app.guide;

import java.util.List;

/**
 * Display contract for channel panels; DialPanel is one implementation.
 */
public interface ChannelPanel {
    boolean isVisible();

    void hide();

    void showMessage(String message);

    void showChannels(int selectedIndex, List channels);

    /** Lets go of the panel when another takes its place: it hides, and its listener hears so. */
    default void release() {
        hide();
    }
}

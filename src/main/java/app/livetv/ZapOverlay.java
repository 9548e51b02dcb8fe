package app.livetv;

import java.util.List;

/**
 * Surface that shows the channel list while stepping; ChannelZapper drives it.
 */
public interface ZapOverlay {
    boolean isReady();

    boolean isVisible();

    void hide();

    void refresh();

    void reset();

    void showChannels(List list, int i, String str);
}

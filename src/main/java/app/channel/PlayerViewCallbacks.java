/*
 * The interface through which a player screen's view layer is driven. It covers view binding and
 * release, key events, playback state renders, search, details and related items, subtitles,
 * speed, panels and channel loading. The key methods return a boxed Boolean, so an implementation
 * can answer null as well as true or false.
 */
package app.channel;

import android.view.KeyEvent;

import java.util.List;

import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.SearchScope;

import app.sylerix.data.SearchPage;

import events.SearchScopeEvent;

public interface PlayerViewCallbacks {
    void release();

    void bindViews();

    Boolean onKeyUp(final int keyCode);

    SearchScopeEvent currentSearchRoute();

    boolean openSearch(final SearchScopeEvent route);

    void onChannelsReady();

    void render(final PlaybackViewState state);

    void showRelated(final List list);

    void setPlaybackSpeed(final double speed);

    void refreshSubtitleOptions();

    void showSearchQuery(final SearchScope scope, final String query);

    void onMediaChanged();

    void resetPanels();

    void onChannelsRetrying();

    String currentLayerName();

    Boolean onKeyDown(final int keyCode, final KeyEvent event);

    void resetPlaybackState();

    void showDetails(final SearchPage page);

    void reloadInfo();

    void onEpisodesChanged();

    void hideFinished();

    Boolean onKeyEvent(final KeyEvent event);

    void clearSubtitle();

    void clearPanels();

    void showCoverPoster();

    void resetSubtitleDelay();
}

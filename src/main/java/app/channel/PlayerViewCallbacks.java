package app.channel;

import android.view.KeyEvent;

import java.util.List;

import uniffi.sylerix_player.PlaybackViewState;
import uniffi.sylerix_player.SearchScope;

import app.sylerix.data.SearchPage;

import app.search.SearchScopeEvent;

/**
 * Key handlers return Boolean rather than boolean, so an implementation can return null as a third
 * result besides true and false.
 */
public interface PlayerViewCallbacks {
    void showControls();

    void hideControls();

    Boolean handleKeyCode(final int keyCode);

    SearchScopeEvent getPlaybackInfo();

    boolean applyState(final SearchScopeEvent event);

    void resetPlayback();

    void updatePlaybackState(final PlaybackViewState state);

    void updateTrackList(final List tracks);

    void updateProgress(final double progress);

    void onPlaybackStarted();

    void runSearch(final SearchScope scope, final String query);

    void showLoading();

    void hideLoading();

    void showError();

    String getCurrentTitle();

    Boolean onKeyDown(final int keyCode, final KeyEvent event);

    void showSettings();

    void applySettings(final SearchPage page);

    void onPlaybackEnded();

    void showEpisodes();

    void hideEpisodes();

    Boolean handleKey(final KeyEvent event);

    void showSearch();

    void hideSearch();

    void releaseResources();

    void refreshUi();
}

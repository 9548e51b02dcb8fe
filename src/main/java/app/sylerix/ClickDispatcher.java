/*
 * One click listener shared by many screens: the mode decides which class the stored target is
 * cast to and what a click does with it. The branches forward to a key action or a page listener,
 * start VOD playback for a media item, move focus, dismiss a splash, fire one-shot exit or restart
 * listeners, or start or cancel a speed test. If the target's type does not match the mode, a
 * ClassCastException is thrown on click, not at construction.
 */
package app.sylerix;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.sylerix.data.CancelScope;
import app.sylerix.data.MediaItem;
import app.guide.IptvPanelView;
import app.settings.BrowserView;
import app.settings.ExitConfirmPanel;
import app.settings.RestartRowHolder;
import app.settings.SettingsRow;
import app.settings.SpeedTestTool;
import app.settings.SpeedTestState;
import app.splash.SplashView;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    /**
     * Held as Object and cast on each click, so its runtime type must be the class the mode's
     * branch expects.
     */
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                PasscodeKeyAction passcodeKeyAction = (PasscodeKeyAction) this.target;
                passcodeKeyAction.g();
                return;
            }
            case 1: {
                PosterCardAdapter posterCardAdapter = (PosterCardAdapter) this.target;
                app.gift.OptionSelectListener pageListener = posterCardAdapter.pageListener;
                if (pageListener != null) {
                    // Passes the adapter's title to the page listener; with no listener set, the
                    // click does nothing.
                    pageListener.b(posterCardAdapter.title);
                    return;
                }
                return;
            }
            case 2: {
                Context context = v.getContext();
                I2.i_2.d("getContext(...)", context);
                MediaItem mediaItem = (MediaItem) this.target;
                String str = mediaItem.id;
                String str2 = mediaItem.alternateTitle;
                // Falls back to the main title when the alternate title is empty: alternate ""
                // with title "Dune" passes "Dune".
                if (str2.length() == 0) {
                    str2 = mediaItem.title;
                }
                // Starts playback of type "VOD" with the item's id, an empty third string, the
                // chosen title and the trailer URL.
                MigrationHelper.startPlaybackWithUrl(context, "VOD", str, "", str2, mediaItem.trailerUrl);
                return;
            }
            case 3: {
                IptvPanelView iptvPanelView = (IptvPanelView) this.target;
                iptvPanelView.restoreEpgFocus();
                return;
            }
            case 4: {
                SplashView splashView = (SplashView) this.target;
                // Clicks that arrive before the splash reports itself skippable are ignored.
                if (splashView.isSkippable()) {
                    splashView.dismiss();
                    return;
                }
                return;
            }
            case 5: {
                ExitConfirmPanel exitConfirmPanel = (ExitConfirmPanel) this.target;
                // The flag is set before the listener is invoked, so the exit listener fires at
                // most once however often the button is clicked.
                if (!exitConfirmPanel.exitRequested) {
                    exitConfirmPanel.exitRequested = true;
                    exitConfirmPanel.exitListener.invoke();
                    return;
                }
                return;
            }
            case 6: {
                RestartRowHolder restartRowHolder = (RestartRowHolder) this.target;
                // Same one-shot guard as the exit panel: only the first click while not pending
                // invokes the restart listener.
                if (!restartRowHolder.pending) {
                    restartRowHolder.pending = true;
                    restartRowHolder.listener.invoke();
                    return;
                }
                return;
            }
            case 7: {
                BrowserView browserView = (BrowserView) this.target;
                // Visibility 0 is View.VISIBLE. When the retry button is shown it takes focus;
                // otherwise the first grid item gets focus, but only if the adapter reports at
                // least one item.
                if (((TextView) browserView.emptyState.retryButton).getVisibility() == 0) {
                    ((TextView) browserView.emptyState.retryButton).requestFocus();
                    return;
                } else {
                    if (browserView.gridAdapter.a() > 0) {
                        browserView.focusItem(0, 0);
                        return;
                    }
                    return;
                }
            }
            case 8: {
                SettingsRow settingsRow = (SettingsRow) this.target;
                settingsRow.activate();
                return;
            }
            default: {
                SpeedTestTool speedTestTool = (SpeedTestTool) this.target;
                // While a test is RUNNING, a click cancels it; in any other phase it restarts. A
                // null active test makes the click a no-op, and a failure thrown by cancel goes to
                // c_2.g.
                if (speedTestTool.phase == SpeedTestState.RUNNING) {
                    CancelScope activeTest = speedTestTool.activeTest;
                    if (activeTest != null) {
                        try {
                            activeTest.cancel();
                            return;
                        } catch (Throwable th) {
                            com.bumptech.glide.c_2.g(th);
                            return;
                        }
                    }
                    return;
                }
                speedTestTool.restartTest();
                return;
            }
        }
    }
}

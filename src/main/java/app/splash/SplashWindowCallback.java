/*
 * Wraps an existing window callback and forwards every call to it unchanged, except key dispatch,
 * which is first offered to the splash view. Since SplashView.handleKeyEvent returns true for
 * every key until the splash is released, the wrapped callback sees no keys while the splash shows
 * and all of them afterwards. SplashView.detach checks for this type before putting its saved
 * callback back.
 */
package app.splash;

import checks.NullChecks;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

public final class SplashWindowCallback implements Window.Callback {
  /**
   * Receives every call this class does not consume; it must be non-null, since no method checks
   * it before use.
   */
  public final Window.Callback wrapped;
  public final SplashView splashView;

  public SplashWindowCallback(Window.Callback callback, SplashView ad) {
    this.wrapped = callback;
    this.splashView = ad;
  }

  @Override
  public final boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
    return this.wrapped.dispatchGenericMotionEvent(motionEvent);
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
    NullChecks.checkNotNullParameter("event", keyEvent);
    // A true result ends dispatch here, so the activity never sees that key.
    if (this.splashView.handleKeyEvent(keyEvent)) return true;
    return this.wrapped.dispatchKeyEvent(keyEvent);
  }

  @Override
  public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
    return this.wrapped.dispatchKeyShortcutEvent(keyEvent);
  }

  @Override
  public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    return this.wrapped.dispatchPopulateAccessibilityEvent(accessibilityEvent);
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
    // Touch, trackball and generic motion events are not intercepted; only keys go through the
    // splash view.
    return this.wrapped.dispatchTouchEvent(motionEvent);
  }

  @Override
  public final boolean dispatchTrackballEvent(MotionEvent motionEvent) {
    return this.wrapped.dispatchTrackballEvent(motionEvent);
  }

  @Override
  public final void onActionModeFinished(ActionMode actionMode) {
    this.wrapped.onActionModeFinished(actionMode);
  }

  @Override
  public final void onActionModeStarted(ActionMode actionMode) {
    this.wrapped.onActionModeStarted(actionMode);
  }

  /**
   * Lifecycle calls such as attach and detach go straight to the wrapped callback, so installing
   * the wrapper leaves them unchanged.
   */
  @Override
  public final void onAttachedToWindow() {
    this.wrapped.onAttachedToWindow();
  }

  @Override
  public final void onContentChanged() {
    this.wrapped.onContentChanged();
  }

  @Override
  public final boolean onCreatePanelMenu(int n, Menu menu) {
    // The parameter checks throw before forwarding when a menu or menu item argument is null.
    NullChecks.checkNotNullParameter("p1", menu);
    return this.wrapped.onCreatePanelMenu(n, menu);
  }

  @Override
  public final View onCreatePanelView(int n) {
    return this.wrapped.onCreatePanelView(n);
  }

  @Override
  public final void onDetachedFromWindow() {
    this.wrapped.onDetachedFromWindow();
  }

  @Override
  public final boolean onMenuItemSelected(int n, MenuItem menuItem) {
    NullChecks.checkNotNullParameter("p1", menuItem);
    return this.wrapped.onMenuItemSelected(n, menuItem);
  }

  @Override
  public final boolean onMenuOpened(int n, Menu menu) {
    NullChecks.checkNotNullParameter("p1", menu);
    return this.wrapped.onMenuOpened(n, menu);
  }

  @Override
  public final void onPanelClosed(int n, Menu menu) {
    NullChecks.checkNotNullParameter("p1", menu);
    this.wrapped.onPanelClosed(n, menu);
  }

  @Override
  public final boolean onPreparePanel(int n, View view, Menu menu) {
    // Only the menu is checked; a null view is forwarded as it is.
    NullChecks.checkNotNullParameter("p2", menu);
    return this.wrapped.onPreparePanel(n, view, menu);
  }

  @Override
  public final boolean onSearchRequested() {
    return this.wrapped.onSearchRequested();
  }

  @Override
  public final void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
    this.wrapped.onWindowAttributesChanged(layoutParams);
  }

  @Override
  public final void onWindowFocusChanged(boolean b) {
    this.wrapped.onWindowFocusChanged(b);
  }

  @Override
  public final ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
    return this.wrapped.onWindowStartingActionMode(callback);
  }

  /**
   * The newer overloads taking a SearchEvent or a mode type are forwarded the same way as the
   * older ones.
   */
  @Override
  public boolean onSearchRequested(SearchEvent event) {
    return this.wrapped.onSearchRequested(event);
  }

  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
    return this.wrapped.onWindowStartingActionMode(callback, type);
  }
}

/*
 * Runs one of two actions on a SplashView, chosen by switching_field: 0 removes the view from its
 * parent and fires onDetachedListener, any other value requests focus; dismiss uses 0 as the end
 * action of its fade.
 */
package app.splash;

import android.view.ViewGroup;
import android.view.ViewParent;

public final class SplashViewAction implements Runnable {
  public final int switching_field;
  public final SplashView view;

  public SplashViewAction(
      SplashView splashView, int i) {
    this.switching_field = i;
    this.view = splashView;
  }

  @Override
  public final void run() {
    // 0：移除视图并通知监听；其他：请求焦点
    switch (switching_field) {
      case 0:
        SplashView splashView = this.view;
        ViewParent parent = splashView.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
          viewGroup.removeView(splashView);
        }
        kotlin.jvm.functions.Function0<?> callback2 = splashView.onDetachedListener;
        if (callback2 != null) {
          callback2.invoke();
        }
        // Cleared after the call so the listener fires only once.
        splashView.onDetachedListener = null;
        break;
      default:
        this.view.requestFocus();
        break;
    }
  }
}

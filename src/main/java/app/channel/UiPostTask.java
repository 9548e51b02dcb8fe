/*
 * Work posted to the UI thread, chosen by kind, with target and payload cast as that kind expects.
 * Kinds 0 and 1 act on a PlayerSettingsPanel only while the activity's contentId still equals the
 * payload id, so results for content that has since changed are dropped. Kind 0 syncs the favorite
 * highlight, and kind 1 reverts it and shows a toast. Other kinds handle the phone-input start
 * result for a search page.
 */
package app.channel;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.mingming.tv.leanback.R;

import app.settings.YgSearchPage;

import app.search.PhoneInputController;

import I2.i_2;

// 投递到 UI 线程的任务：
//   kind 0：当前内容未变时同步收藏状态并刷新
//   kind 1：收藏操作失败时回滚状态并提示
//   kind 2：手机输入服务启动结果，显示二维码或在页面已失效时停止服务
public final class UiPostTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    public UiPostTask(int kind, Object target, Object payload, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PlayerSettingsPanel mgr = (PlayerSettingsPanel) this.target;
                if (i_2.a(mgr.activity.contentId, (String) this.payload)) {
                    boolean highlighted = mgr.highlighted;
                    boolean flag = this.flag;
                    // Refreshes only on a real change: if highlighted and flag are both true,
                    // nothing happens.
                    if (flag != highlighted) {
                        mgr.highlighted = flag;
                        mgr.refreshInterfaceOptions();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                PlayerSettingsPanel mgr2 = (PlayerSettingsPanel) this.target;
                if (i_2.a(mgr2.activity.contentId, (String) this.payload)) {
                    // The failed request was for flag, so the panel goes to its opposite: a failed
                    // add (flag true) leaves highlighted false.
                    mgr2.highlighted = !this.flag;
                    mgr2.refreshInterfaceOptions();
                    Toast.makeText(mgr2.activity, R.string.favorite_toggle_failed, 0).show();
                    return;
                }
                return;
            }
            default: {
                YgSearchPage searchPage = (YgSearchPage) this.target;
                PhoneInputController controller = searchPage.phoneInput;
                PhoneInputController controller2 = (PhoneInputController) this.payload;
                // Acts only if the page still holds this same controller instance and has not been
                // dismissed. Otherwise the controller is stopped, since no live page uses it.
                if (controller == controller2 && !searchPage.dismissed) {
                    boolean flag2 = this.flag;
                    searchPage.phoneReady = !flag2;
                    if (flag2) {
                        Bitmap bitmap;
                        // The bitmap is read while holding the controller's monitor.
                        synchronized (controller2) {
                            bitmap = controller2.qrBitmap;
                        }
                        searchPage.showPhoneQr(bitmap, controller2.getUrl(), false);
                        return;
                    }
                    Log.w("SyleRix", "yg search: phone input server failed to start");
                    // On failure the QR area is shown with no bitmap and no URL.
                    searchPage.showPhoneQr(null, null, false);
                    return;
                }
                controller2.stop();
                return;
            }
        }
    }
}

/*
 * One callback type for many settings actions, picked by actionId at construction together with
 * its SettingsPage. Some ids move focus to a row, some return a value to display (display scale,
 * private count), and some open panels or confirm dialogs. The rest start AsyncLoadTask,
 * BridgeCallTask or ServiceCallTask on named threads. Confirm dialogs build further instances,
 * with id 9 pairing with 16 and 17 and id 11 with 14 and 15, so renumbering a case must keep these
 * pairs in step. g returns Unit.a or a String, or throws when a required row or view is null.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import dev.melsavia.tv.LoginActivity;
import dev.melsavia.tv.MainActivity;

import java.util.Iterator;
import java.util.List;

import H2.Callback2;
import I2.Intrinsics;
import v2.Unit;
import kotlin.Pair;
import app.sylerix.DisplayScales;
import app.sylerix.UiVariant;
import app.sylerix.MigrationHelper;
import app.sylerix.AppLanguage;
import app.sylerix.BridgeCallTask;
import app.sylerix.ServiceCallTask;
import app.sylerix.Core;

public final class SettingsAction implements Callback2 {
    /**
     * Fixed at construction; it alone selects the case g runs.
     */
    public final int actionId;
    public final SettingsPage owner;

    public SettingsAction(SettingsPage settingsPage, int actionId) {
        this.actionId = actionId;
        this.owner = settingsPage;
    }

    @Override
    public final Object g() {
        switch (this.actionId) {
            case 0:
                SettingsPage settingsPage = this.owner;
                // Focus cases check the row first, and a null row ends in Intrinsics.i and a throw
                // naming it.
                ValueRow valueRow = settingsPage.adminPinRow;
                if (valueRow != null) {
                    settingsPage.focusRow(valueRow);
                    return Unit.a;
                }
                Intrinsics.i("rowAdminPin");
                throw null;
            case 1:
                ToolPage toolPage = this.owner;
                toolPage.getClass();
                List scales = DisplayScales.DISPLAY_SCALES;
                // Picks the DISPLAY_SCALES pair whose second value is nearest the current scale,
                // keeping the earlier pair on ties. Example: 0.9, 1.0 and 1.1 against 1.04 differ
                // by 0.14, 0.04 and 0.06, so the result is "1.0". An empty list also gives "1.0".
                float displayScale = DisplayScales.getDisplayScale(toolPage.context);
                Iterator it = DisplayScales.DISPLAY_SCALES.iterator();
                Object next = null;
                if (it.hasNext()) {
                    next = it.next();
                    if (it.hasNext()) {
                        float fAbs = Math.abs(((Number) ((Pair) next).getSecond()).floatValue() - displayScale);
                        do {
                            Object next2 = it.next();
                            float fAbs2 = Math.abs(((Number) ((Pair) next2).getSecond()).floatValue() - displayScale);
                            if (Float.compare(fAbs, fAbs2) > 0) {
                                fAbs = fAbs2;
                                next = next2;
                            }
                        } while (it.hasNext());
                    }
                }
                Pair boundPair = (Pair) next;
                return String.valueOf(boundPair != null ? ((Number) boundPair.getSecond()).floatValue() : 1.0f);
            case 2:
                GiftSettingsPanel giftSettingsPanel = this.owner.thirdPanel;
                giftSettingsPanel.getPanelView();
                giftSettingsPanel.show();
                // close is focused after show, overriding the focus that focusFirst set, and only
                // then does showGenerating start.
                View view = giftSettingsPanel.closeButton;
                if (view == null) {
                    Intrinsics.i("close");
                    throw null;
                }
                view.requestFocus();
                giftSettingsPanel.showGenerating();
                return Unit.a;
            case 3:
                SettingsPage settingsPage2 = this.owner;
                ValueRow valueRow2 = settingsPage2.versionRow;
                if (valueRow2 != null) {
                    settingsPage2.focusRow(valueRow2);
                    return Unit.a;
                }
                Intrinsics.i("rowVersion");
                throw null;
            case 4:
                SettingsPage settingsPage3 = this.owner;
                settingsPage3.getClass();
                List scales2 = DisplayScales.DISPLAY_SCALES;
                // The scale is read again and compared with c_2.d. Only a change stores the new
                // value and posts AsyncLoadTask kind 1 to the decor view, so repeated calls with
                // an unchanged scale do nothing.
                float displayScale2 = DisplayScales.getDisplayScale(settingsPage3.activity);
                if (com.bumptech.glide.c_2.d != displayScale2) {
                    com.bumptech.glide.c_2.d = displayScale2;
                    settingsPage3.activity.getWindow().getDecorView().post(new AsyncLoadTask(settingsPage3, 1));
                }
                return Unit.a;
            case 5:
                SettingsPage settingsPage4 = this.owner;
                settingsPage4.getClass();
                MainActivity activity = settingsPage4.activity;
                // Only a UI variant other than YOGURT posts AsyncLoadTask kind 3.
                if (MigrationHelper.resolveUiVariant(activity) != UiVariant.YOGURT) {
                    activity.getWindow().getDecorView().post(new AsyncLoadTask(settingsPage4, 3));
                }
                return Unit.a;
            case 6:
                SettingsPage settingsPage5 = this.owner;
                SettingsRow settingsRow = settingsPage5.versionRow;
                if (settingsRow == null) {
                    Intrinsics.i("rowVersion");
                    throw null;
                }
                // The version row shows the checking text before the "yg-ota-check" thread starts,
                // so the label changes immediately.
                String string = settingsPage5.context.getString(R.string.settings_update_checking);
                Intrinsics.d("getString(...)", string);
                settingsRow.valueView.setText(string);
                new Thread(new AsyncLoadTask(settingsPage5, 2), "yg-ota-check").start();
                return Unit.a;
            case 7:
                PinSettingsPanel pinSettingsPanel = this.owner.primaryPanel;
                pinSettingsPanel.getPanelView();
                TextView textView = pinSettingsPanel.currentPin;
                if (textView == null) {
                    Intrinsics.i("current");
                    throw null;
                }
                // Both PIN fields are emptied, the error is hidden and the buttons are enabled
                // before show, so a reopened panel keeps nothing from its last use. current is
                // focused after show to override focusFirst.
                textView.setText("");
                TextView textView2 = pinSettingsPanel.newPin;
                if (textView2 == null) {
                    Intrinsics.i("newPin");
                    throw null;
                }
                textView2.setText("");
                View view2 = pinSettingsPanel.errorView;
                if (view2 == null) {
                    Intrinsics.i("error");
                    throw null;
                }
                view2.setVisibility(8);
                pinSettingsPanel.setButtonsEnabled(true);
                pinSettingsPanel.show();
                View view3 = pinSettingsPanel.currentPin;
                if (view3 != null) {
                    view3.requestFocus();
                    return Unit.a;
                }
                Intrinsics.i("current");
                throw null;
            case 8:
                // The count text is empty unless lastIndex is positive: 3 gives "3" and 0 gives
                // "".
                int count = this.owner.lastIndex;
                Integer countValue = count;
                if (count <= 0) {
                    countValue = null;
                }
                String countText = null;
                if (countValue != null) {
                    countText = countValue.toString();
                }
                return countText != null ? countText : "";
            case 9:
                SettingsPage settingsPage6 = this.owner;
                // The message is formatted with lastIndex. The dialog receives action 16 (focus
                // rowCloseAll) and action 17 (lock all on a thread), in that order.
                Object[] objArr = {Integer.valueOf(settingsPage6.lastIndex)};
                String string2 = settingsPage6.context.getString(R.string.settings_private_close_confirm, objArr);
                Intrinsics.d("getString(...)", string2);
                SettingsAction settingsAction = new SettingsAction(settingsPage6, 16);
                SettingsAction settingsAction2 = new SettingsAction(settingsPage6, 17);
                settingsPage6.basicPanel.showConfirm(string2, R.string.settings_private_close_all_confirm, R.string.pin_manage_cancel, settingsAction, settingsAction2);
                return Unit.a;
            case 10:
                SettingsPage settingsPage8 = this.owner;
                ValueRow valueRow3 = settingsPage8.rowGift;
                if (valueRow3 != null) {
                    settingsPage8.focusRow(valueRow3);
                    return Unit.a;
                }
                Intrinsics.i("rowGift");
                throw null;
            case 11:
                SettingsPage settingsPage9 = this.owner;
                String string3 = settingsPage9.context.getString(R.string.logout_confirm_message);
                Intrinsics.d("getString(...)", string3);
                SettingsAction settingsAction4 = new SettingsAction(settingsPage9, 14);
                SettingsAction settingsAction5 = new SettingsAction(settingsPage9, 15);
                // The logout dialog receives action 14 (focus the last row) and action 15 (log
                // out), in that order.
                settingsPage9.basicPanel.showConfirm(string3, R.string.exit_confirm_yes, R.string.exit_confirm_no, settingsAction4, settingsAction5);
                return Unit.a;
            case 12:
                SettingsPage settingsPage11 = this.owner;
                settingsPage11.getClass();
                List languages = AppLanguage.LANGUAGES;
                String languageTag = AppLanguage.resolveLanguageTag(settingsPage11.activity);
                // The resolved content language goes to BridgeCallTask kind 4 on the
                // "set-content-lang" thread.
                new Thread(new BridgeCallTask(settingsPage11, languageTag, 4), "set-content-lang").start();
                return Unit.a;
            case 13:
                SettingsPage settingsPage12 = this.owner;
                AvatarRow avatarRow = settingsPage12.accountRow;
                if (avatarRow == null) {
                    Intrinsics.i("rowUser");
                    throw null;
                }
                settingsPage12.focusRow(avatarRow);
                return Unit.a;
            case 14:
                // Expects getRows() to be non-empty, since it indexes size() - 1.
                this.owner.focusRow(this.owner.getRows().get(this.owner.getRows().size() - 1));
                return Unit.a;
            case 15:
                SettingsPage settingsPage13 = this.owner;
                Context context3 = settingsPage13.activity;
                Intrinsics.e("ctx", context3);
                // auth_kind is read before the session keys are removed below, because it decides
                // whether LoginActivity gets the device_logout extra.
                String authKind = context3.getSharedPreferences("sylerix_session", 0).getString("auth_kind", null);
                // ServiceCallTask kind 5 runs on its own thread and is not awaited. The local
                // session keys are removed and grantPin emptied right after it starts.
                new Thread(new ServiceCallTask(5), "logout").start();
                Context context4 = settingsPage13.activity;
                Intrinsics.e("ctx", context4);
                context4.getSharedPreferences("sylerix_session", 0).edit().remove("activation_code").remove("auth_kind").remove("grant_token").apply();
                Core core = Core.INSTANCE;
                Core.grantPin = "";
                Intent intentAddFlags = new Intent(settingsPage13.activity, (Class<?>) LoginActivity.class).addFlags(268468224);
                Intrinsics.d("addFlags(...)", intentAddFlags);
                if (Intrinsics.a(authKind, "device")) {
                    intentAddFlags.putExtra("device_logout", true);
                }
                settingsPage13.activity.startActivity(intentAddFlags);
                settingsPage13.activity.finish();
                return Unit.a;
            case 16:
                SettingsPage settingsPage14 = this.owner;
                ValueRow valueRow4 = settingsPage14.rowCloseAll;
                if (valueRow4 != null) {
                    settingsPage14.focusRow(valueRow4);
                    return Unit.a;
                }
                Intrinsics.i("rowCloseAll");
                throw null;
            case 17:
                // Locking all private entries runs as AsyncLoadTask kind 4 on its own thread.
                new Thread(new AsyncLoadTask(this.owner, 4), "yg-lock-all-private").start();
                return Unit.a;
            default:
                SettingsPage settingsPage15 = this.owner;
                settingsPage15.getClass();
                // Any id not listed, 18 and above or negative, starts AsyncLoadTask kind 0 on the
                // "yg-private-refresh" thread.
                new Thread(new AsyncLoadTask(settingsPage15, 0), "yg-private-refresh").start();
                return Unit.a;
        }
    }
}

/*
 * Handles clicks on four settings entries, choosing the branch by `action`. Action 0 builds and
 * shows a gift account dialog by filling a `GiftDialogController` with the dialog's views and
 * listeners. Action 1 opens a playback speed picker whose result `PlayerChoiceCallback` saves.
 * Action 2 builds a PIN management dialog that wires `ActionCallback`, `ResultCallback` and a
 * shared `channel.PlayerHelper` to its buttons. Any other action shows a logout confirmation
 * dialog. Actions 0, 2 and the default cast the context to `Activity`.
 */
package app.gift;

import app.sylerix.DialogDismissListener;
import app.sylerix.DialogKeyListener2;
import app.sylerix.DismissListener;
import app.sylerix.FocusScaleListener;
import app.sylerix.PlaybackSpeeds;
import app.sylerix.data.ConstantProvider;
import callbacks.ResultCallback;
import app.focus.FocusHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingming.tv.leanback.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps only the action code and context, so each click builds fresh dialogs, controllers and
 * listeners.
 */
public final class SettingsClickHandler implements View.OnClickListener {
    public final int action;
    public final Context context;

    public SettingsClickHandler(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        switch (action) {
            case 0: {
                Activity activity = (Activity) context;
                // The controller's fields start unset. This branch fills them one by one before
                // any listener or `showGenerating` can use them.
                GiftDialogController controller = new GiftDialogController(activity);
                controller.dialog = new Dialog(activity);
                android.app.Dialog dialog = controller.dialog;
                // Each read of a controller field is null-checked. On null, `I2.i_2.i` is called
                // with the field name, and if that returns, `throw null` raises a
                // `NullPointerException`.
                if (dialog == null) { 
                    I2.i_2.i("dialog");
                    throw null;
                }
                // Feature 1 is `Window.FEATURE_NO_TITLE`. It must be requested before
                // `setContentView`, because Android rejects feature requests once content is
                // added.
                dialog.requestWindowFeature(1);
                android.app.Dialog dialog2 = controller.dialog;
                if (dialog2 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                dialog2.setContentView(R.layout.dialog_gift_account);
                android.app.Dialog dialog3 = controller.dialog;
                if (dialog3 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                dialog3.setCancelable(true);
                android.app.Dialog dialog4 = controller.dialog;
                if (dialog4 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                // Stretches the window to full screen with a fully transparent background. The
                // layout then draws its own backdrop. The window can be null, so this step is
                // skipped in that case.
                Window window = dialog4.getWindow();
                if (window != null) {
                    window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                android.app.Dialog dialog5 = controller.dialog;
                if (dialog5 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                // Views are looked up only after `setContentView`. Before that, `findViewById`
                // would return null for each id.
                controller.qrView = (ImageView) dialog5.findViewById(R.id.giftQr);
                android.app.Dialog dialog6 = controller.dialog;
                if (dialog6 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                controller.placeholderView = (TextView) dialog6.findViewById(R.id.giftQrPlaceholder);
                android.app.Dialog dialog7 = controller.dialog;
                if (dialog7 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                controller.hintView = (TextView) dialog7.findViewById(R.id.giftHint);
                android.app.Dialog dialog8 = controller.dialog;
                if (dialog8 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                controller.statusView = (TextView) dialog8.findViewById(R.id.giftStatus);
                android.app.Dialog dialog9 = controller.dialog;
                if (dialog9 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                controller.regenerateBtn = (TextView) dialog9.findViewById(R.id.giftRegenerate);
                android.app.Dialog dialog10 = controller.dialog;
                if (dialog10 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                controller.closeBtn = (TextView) dialog10.findViewById(R.id.giftClose);
                android.app.Dialog dialog11 = controller.dialog;
                if (dialog11 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                controller.recyclerView = (RecyclerView) dialog11.findViewById(R.id.giftRelations);
                android.app.Dialog dialog12 = controller.dialog;
                if (dialog12 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                controller.relationsEmpty = (TextView) dialog12.findViewById(R.id.giftRelationsEmpty);
                RecyclerView recyclerView = controller.recyclerView;
                if (recyclerView == null) { 
                    I2.i_2.i("relationsRv"); throw null;
                }
                // The relations list needs a layout manager before items can be shown. The
                // controller's `revokeCallback` serves as its adapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                RecyclerView recyclerView2 = controller.recyclerView;
                if (recyclerView2 == null) { 
                    I2.i_2.i("relationsRv"); throw null;
                }
                recyclerView2.setAdapter(controller.revokeCallback);
                DecelerateInterpolator interpolator = FocusHelper.interpolator;
                TextView textView = controller.regenerateBtn;
                if (textView == null) { 
                    I2.i_2.i("regenerateBtn"); throw null;
                }
                FocusHelper.applyFocusAnimation(textView);
                TextView textView2 = controller.closeBtn;
                if (textView2 == null) { 
                    I2.i_2.i("closeBtn"); throw null;
                }
                FocusHelper.applyFocusAnimation(textView2);
                TextView regenerateBtn = controller.regenerateBtn;
                if (regenerateBtn == null) { 
                    I2.i_2.i("regenerateBtn"); throw null;
                }
                // `ButtonClickListener` codes 0 and 1 select the regenerate and close behaviours
                // for the same controller.
                regenerateBtn.setOnClickListener(new ButtonClickListener(controller, 0));
                TextView closeBtn = controller.closeBtn;
                if (closeBtn == null) { 
                    I2.i_2.i("closeBtn"); throw null;
                }
                closeBtn.setOnClickListener(new ButtonClickListener(controller, 1));
                android.app.Dialog dialog13 = controller.dialog;
                if (dialog13 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                dialog13.setOnKeyListener(new DialogKeyListener2(controller, 9));
                android.app.Dialog dialog14 = controller.dialog;
                if (dialog14 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                dialog14.setOnDismissListener(new DismissListener(controller, 2));
                // Adds the controller's lifecycle observer only when the activity is a
                // `LifecycleOwner`. Other activities get the dialog without that observer.
                androidx.lifecycle.LifecycleOwner owner = activity instanceof androidx.lifecycle.LifecycleOwner ? (androidx.lifecycle.LifecycleOwner) activity : null;
                if (owner != null) {
                    androidx.lifecycle.Lifecycle lifecycle = owner.getLifecycle();
                    if (lifecycle != null) {
                        lifecycle.addObserver(controller.lifecycleObserver);
                    }
                }
                android.app.Dialog dialog15 = controller.dialog;
                if (dialog15 == null) { 
                    I2.i_2.i("dialog"); throw null;
                }
                dialog15.show();
                TextView focusTarget = controller.closeBtn;
                if (focusTarget == null) { 
                    I2.i_2.i("closeBtn"); throw null;
                }
                // Focus is requested after `show()`, on the close button, so the D-pad starts on
                // close rather than regenerate.
                focusTarget.requestFocus();
                // Starts the generating state only after the dialog is visible and all views are
                // bound.
                controller.showGenerating();
                return;
            }

            case 1: {
                List list = PlaybackSpeeds.speeds;
                // Builds one label per speed with the same `formatSpeed` that
                // `PlayerChoiceCallback` uses for matching. That keeps the picked text resolvable
                // back to its number.
                ArrayList labels = new ArrayList(w2.i_2.X(list));
                for (Object speed : list) {
                    labels.add(PlaybackSpeeds.formatSpeed(context, ((Number) speed).doubleValue()));
                }
                // The current value is formatted the same way, so the picker can compare it with
                // the labels.
                String current = PlaybackSpeeds.formatSpeed(context, PlaybackSpeeds.loadSpeed(context));
                String title = context.getString(R.string.settings_choose_speed);
                I2.i_2.d("getString(...)", title);
                android.support.v4.media.session.a_2.Q(context, title, labels, current, new PlayerChoiceCallback(list, context, view));

                return;
            }

            case 2: {
                Activity activity = (Activity) context;
                // One `channel.PlayerHelper` is shared by the validation callback, the result
                // listener, the click listeners and the dismiss listener. It also receives the
                // dialog and the error, submit and clear views as fields.
                channel.PlayerHelper helper = new channel.PlayerHelper(4);
                // Action 0 of `ActionCallback` checks the new PIN length (4 to 20) and starts the
                // "set-pin" thread.
                ActionCallback callback = new ActionCallback(helper, 0, activity);
                ResultCallback selectListener = new ResultCallback(helper, 5, activity);
                // The same `ConstantProvider(11)` goes to both the cancel button and the key
                // listener.
                ConstantProvider provider = new ConstantProvider(11);
                Dialog dialog = new Dialog(activity);
                helper.host = dialog;
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_admin_pin_manage);
                dialog.setCancelable(true);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                    dialogWindow.setGravity(Gravity.CENTER);
                    // Asks for the soft keyboard to be visible when the dialog opens, since both
                    // PIN fields need typed input.
                    dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
                EditText currentPin = (EditText)dialog.findViewById(R.id.dialog_pin_current);
                EditText newPin = (EditText)dialog.findViewById(R.id.dialog_pin_new);
                TextView submit = (TextView)dialog.findViewById(R.id.dialog_pin_submit);
                TextView clear = (TextView)dialog.findViewById(R.id.dialog_pin_clear);
                TextView cancel = (TextView)dialog.findViewById(R.id.dialog_pin_cancel);
                helper.target = (TextView)dialog.findViewById(R.id.dialog_pin_error);
                helper.view = submit;
                helper.extra = clear;
                // Submit reads the new PIN and the current PIN and passes them, with the helper,
                // to the `ActionCallback` check.
                submit.setOnClickListener(new app.sylerix.LoginClickListener(newPin, currentPin, helper, callback));
                clear.setOnClickListener(new app.sylerix.DialogClickListener(currentPin, helper, selectListener, 1));
                cancel.setOnClickListener(new DialogDismissListener(dialog, provider));
                // Adds the same focus-scale effect (code 2) to each of the three buttons.
                Iterator focusIter = w2.h_2.U(new TextView[]{submit, clear, cancel}).iterator();
                while (focusIter.hasNext()) {
                    TextView b = (TextView) focusIter.next();
                    I2.i_2.b(b);
                    b.setOnFocusChangeListener(new FocusScaleListener(2));
                }
                dialog.setOnKeyListener(new DialogKeyListener2(dialog, provider));
                dialog.setOnDismissListener(new DismissListener(helper, 1));
                dialog.show();
                // Focus goes to the current-PIN field after showing, so typing can start at once.
                currentPin.requestFocus();
                return;
            }

            default: {
                Activity activity2 = (Activity) context;
                // Value provider code 2 is handed to the confirm button's `ClickHandler`.
                app.guide.SettingsValueProvider valueProvider = new app.guide.SettingsValueProvider(context, 2);
                Dialog dialog2 = new Dialog(activity2);
                dialog2.requestWindowFeature(1);
                // Reuses the exit confirmation layout. The title, subtitle and button texts below
                // replace its defaults with logout wording.
                dialog2.setContentView(R.layout.dialog_exit_confirm);
                dialog2.setCancelable(true);
                Window window2 = dialog2.getWindow();
                if (window2 != null) {
                    window2.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    window2.setBackgroundDrawable(new ColorDrawable(0));
                    window2.setGravity(Gravity.CENTER);
                }
                TextView titleView = (TextView) dialog2.findViewById(R.id.dialog_title);
                titleView.setText(R.string.settings_logout);
                TextView subtitleView = (TextView) dialog2.findViewById(R.id.dialog_subtitle);
                subtitleView.setText(R.string.logout_confirm_message);
                TextView exitBtn = (TextView) dialog2.findViewById(R.id.btn_exit);
                TextView stayBtn = (TextView) dialog2.findViewById(R.id.btn_stay);
                exitBtn.setText(R.string.exit_confirm_yes);
                stayBtn.setText(R.string.exit_confirm_no);
                // Only the yes button runs the `ClickHandler` (code 7). The no button just
                // dismisses the dialog.
                exitBtn.setOnClickListener(new app.sylerix.ClickHandler(dialog2, 7, valueProvider));
                stayBtn.setOnClickListener(new app.sylerix.DialogDismissListener(dialog2, 4));
                exitBtn.setOnFocusChangeListener(new FocusScaleListener(7));
                stayBtn.setOnFocusChangeListener(new FocusScaleListener(7));
                dialog2.setOnKeyListener(new app.sylerix.DialogKeyListener2(dialog2, 5));
                dialog2.show();
                // Initial focus is on the stay button, so pressing select right away keeps the
                // user logged in.
                stayBtn.requestFocus();
            }
        }
    }
}

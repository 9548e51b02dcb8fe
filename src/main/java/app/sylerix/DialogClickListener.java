/*
 * One OnClickListener serves many screens: the kind chosen at construction picks the branch of
 * onClick, and the three untyped fields hold that branch's inputs, cast back on each click. Kinds
 * 0 to 3 trim text from an EditText and hand it to a callback. Kind 4 closes a gift dialog and
 * starts a revoke thread, kind 5 builds a confirmation dialog for closing private items, kinds 6
 * and 7 open choice lists, and any other kind opens a home card. Fields of the wrong type for the
 * kind throw ClassCastException on click.
 */
package app.sylerix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.sylerix.data.PageEntry;
import app.sylerix.data.GiftRelation;
import app.sylerix.data.MediaItem;
import app.gift.GiftDialogController;
import app.gift.PlayerChoiceCallback;
import app.player.DispatchRunnable;

import callbacks.ResultCallback;
import collections.CollectionSizes;
import com.mingming.tv.leanback.R;
import app.settings.CardRowAdapter;
import app.settings.CardViewHolder;
import app.settings.CardsSection;
import app.settings.YgHomeController;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import app.detail.SettingsScreenFactory;
import text.Strings;
import uniffi.sylerix_ffi.SylerixFunctions;
import channel.PlayerHelper;

import java.util.ArrayList;
import java.util.List;

/** Click handler shared by several dialogs and settings rows; [kind] picks the action. */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch; any value outside 0 to 7 falls through to the card-opening
     * default.
     */
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;

    /**
     * Gift-revoke constructor: always kind 4, with the dialog in second, the controller in first
     * and the relation in third.
     */
    public DialogClickListener(Dialog dialog, GiftDialogController controller, GiftRelation relation) {
        kind = 4;
        second = dialog;
        first = controller;
        third = relation;
    }

    @Override
    public final void onClick(View view) {
        // The fields are copied to locals once, so every branch casts the same references.
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    // Kind 0 dismisses the dialog before calling back, so the callback runs with
                    // the dialog already closed.
                    String input = Strings.trim(((EditText) first).getText().toString()).toString();
                    ((Dialog) second).dismiss();
                    ((Function1) third).invoke(input);
                    return;
                }
            case 1:
                {
                    String input = Strings.trim(((EditText) first).getText().toString()).toString();
                    PlayerHelper views = (PlayerHelper) second;
                    // Each of the three views is optional, and a null one is skipped. The hint is
                    // hidden (8 is View.GONE) and both buttons are disabled before the callback
                    // runs, so they take no further clicks while it works.
                    View hint = (TextView) views.target;
                    if (hint != null) {
                        hint.setVisibility(8);
                    }
                    TextView confirm = (TextView) views.view;
                    if (confirm != null) {
                        confirm.setEnabled(false);
                    }
                    TextView cancel = (TextView) views.extra;
                    if (cancel != null) {
                        cancel.setEnabled(false);
                    }
                    ((ResultCallback) third).accept(input);
                    return;
                }
            case 2:
                {
                    String input = Strings.trim(((EditText) first).getText().toString()).toString();
                    int length = input.length();
                    // only accepts 4 to 20 characters
                    if (4 <= length && length < 21) {
                        ((Dialog) second).dismiss();
                        ((Function1) third).invoke(input);
                    }
                    return;
                }
            case 3:
                {
                    // Kind 3 takes the same steps as kind 0.
                    String input = Strings.trim(((EditText) first).getText().toString()).toString();
                    ((Dialog) second).dismiss();
                    ((Function1) third).invoke(input);
                    return;
                }
            case 4:
                {
                    ((Dialog) second).dismiss();
                    GiftDialogController controller = (GiftDialogController) first;
                    // The dialog is dismissed first, then the revoke runs on a separate thread
                    // named gift-revoke rather than on the click thread.
                    new Thread(new DispatchRunnable(controller, 27, (GiftRelation) third), "gift-revoke").start();
                    return;
                }
            case 5:
                {
                    Context context = (Activity) first;
                    Object count;
                    try {
                        // If the core call throws, the count falls back to 0 and the dialog still
                        // opens, showing zero.
                        count = Core.instance.getCore().unlockedPrivateCount();
                    } catch (Throwable e) {
                        count = 0;
                    }
                    int privateCount = ((Number) count).intValue();
                    // The deferred action is handed to the confirm button's handler, not run here.
                    DeferredLaunchAction action = new DeferredLaunchAction(context, (SettingsScreenFactory) second, (View) third, 3);
                    Dialog dialog = new Dialog(context);
                    // 1 is Window.FEATURE_NO_TITLE.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_close_all_private);
                    dialog.setCancelable(true);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // The window fills the screen (-1 is MATCH_PARENT), has a transparent
                        // background and is centred (17 is Gravity.CENTER).
                        window.setLayout(-1, -1);
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        window.setGravity(17);
                    }
                    ((TextView) dialog.findViewById(R.id.dialog_subtitle))
                            .setText(context.getString(R.string.settings_private_close_confirm,
                            Integer.valueOf(privateCount)));
                    View confirm = (TextView) dialog.findViewById(R.id.dialog_confirm);
                    View cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
                    confirm.setOnClickListener(new ClickHandler(dialog, 3, action));
                    cancel.setOnClickListener(new DialogDismissListener(dialog, 2));
                    confirm.setOnFocusChangeListener(new FocusScaleListener(5));
                    cancel.setOnFocusChangeListener(new FocusScaleListener(5));
                    dialog.setOnKeyListener(new DialogKeyListener2(dialog, 2));
                    dialog.show();
                    // Focus starts on cancel, so pressing select right away runs the cancel
                    // listener rather than the confirm action.
                    cancel.requestFocus();
                    return;
                }
            case 6:
                {
                    Context context = (Context) second;
                    String title = context.getString(R.string.settings_choose_kernel);
                    List options = (List) third;
                    PlayerChoiceCallback callback = new PlayerChoiceCallback(context, view, options);
                    // The literal "auto" is passed along with the options, and the callback gets
                    // the clicked view and the same option list.
                    android.support.v4.media.session.a_2.P((FrameLayout) first, title, options, "auto", callback);
                    return;
                }
            case 7:
                {
                    Context context = (Context) first;
                    String title = context.getString(R.string.settings_choose_ui_variant);
                    ArrayList variants = (ArrayList) second;
                    // Labels are the second element of each variant pair, added in the variants'
                    // order so that list positions line up with the variants.
                    ArrayList labels = new ArrayList<>(CollectionSizes.sizeOrDefault(variants));
                    for (Pair pair : (ArrayList<Pair>) variants) {
                        labels.add((String) pair.getSecond());
                    }
                    android.support.v4.media.session.a_2.Q(context, title, labels,
                            android.support.v4.media.session.a_2.C(context, (String) third, variants),
                            new ResultCallback(variants, 6, context));
                    return;
                }
            default:
                {
                    // If the card's item or its entry is missing, the click does nothing.
                    MediaItem item = ((CardViewHolder) first).item;
                    if (item != null) {
                        CardsSection rows = ((CardRowAdapter) second).getRows();
                        YgHomeController actions = (YgHomeController) third;
                        // When the adapter has no rows section, the entry is resolved with an
                        // empty group name.
                        PageEntry entry = SylerixFunctions.resolveCardEntry(item, rows != null ? rows.entryGroup : "");
                        if (entry != null) {
                            // Only an exact, case-sensitive "VOD" opens the VOD handler. Every
                            // other kind goes to the entry handler.
                            if (entry.kind.equals("VOD")) {
                                actions.leftEdge.invoke(item, entry);
                            } else {
                                actions.stateHolder.invoke(entry);
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Kernel-chooser constructor: always kind 6. Kind 6 takes its view from the click itself.
     */
    public DialogClickListener(FrameLayout container, View view, Context context, List options) {
        kind = 6;
        first = container;
        second = context;
        third = options;
    }

    /**
     * General constructor. The kind given must match the types placed in first, second and third.
     */
    public DialogClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

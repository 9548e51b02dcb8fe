/*
 * Builds and runs a four-digit passcode screen inside root. The constructor finds the heading,
 * dot, status and keypad views, adds four dot views, a 3x3 digit grid and a last row of 0,
 * backspace and OK, and sends key clicks to UiAction or PasscodeKeyAction. entered holds the typed
 * digits, and refreshDots fills one dot per character. refreshHeadings picks setup or verify text
 * by whether a "hash" is stored in the "app_passcode" preferences, and first or repeat setup text
 * by whether firstEntry is set. A global focus listener is added to root's view tree at the end of
 * construction.
 */
package app.sylerix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import app.common.collections.ArrayUtils;
import kotlin.jvm.functions.Function0;
import app.focus.FocusHelper;
import theme.ThemeColors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PasscodeController {
    /**
     * Null until the first setup entry has been made; refreshHeadings uses it to pick the warning
     * and subtitle.
     */
    public String firstEntry;
    /**
     * The first key made through createKey, which is the "1" key because the grid is built first.
     */
    public TextView firstKey;
    public View lastFocused;
    public final View root;
    public final MainStartupTask callback;
    public final Context context;
    public final TextView titleView;
    public final View warnBox;
    public final TextView subtitleView;
    public final TextView subtitle2View;
    public final LinearLayout dotsLayout;
    public final TextView statusView;
    public final LinearLayout keypadLayout;
    /**
     * Typed digits; refreshDots fills as many dots as it has characters.
     */
    public final StringBuilder entered;
    public final ArrayList dotViews;

    public PasscodeController(View root, MainStartupTask callback) {
        this.root = root;
        this.callback = callback;
        Context context = root.getContext();
        this.context = context;
        View view = root.findViewById(R.id.passcodeTitle);
        titleView = (TextView) view;
        View view1 = root.findViewById(R.id.passcodeWarnBox);
        warnBox = view1;
        View view2 = root.findViewById(R.id.passcodeSub1);
        subtitleView = (TextView) view2;
        View view3 = root.findViewById(R.id.passcodeSub2);
        subtitle2View = (TextView) view3;
        View view4 = root.findViewById(R.id.passcodeDots);
        dotsLayout = (LinearLayout) view4;
        View view5 = root.findViewById(R.id.passcodeStatus);
        this.statusView = (TextView) view5;
        View view6 = root.findViewById(R.id.passcodeKeypad);
        this.keypadLayout = (LinearLayout) view6;
        entered = new StringBuilder();
        dotViews = new ArrayList<>();
        // Four dots of 30dp each, with a 16dp start margin on every dot except the first.
        for (int i = 0; i < 4; i++) {
            View dot = new View(this.context);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dp(30), dp(30));
            if (i > 0) {
                params.setMarginStart(dp(16));
            }
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.bg_passcode_dot_empty);
            dotViews.add(dot);
            dotsLayout.addView(dot);
        }
        // The rows are added top to bottom; keypad is reassigned on each pass, so after the loop
        // it still refers to keypadLayout.
        Iterator iterator = ArrayUtils.listOf(new List[]{ArrayUtils.listOf(new String[]{"1", "2", "3"}),
                ArrayUtils.listOf(new String[]{"4", "5", "6"}), ArrayUtils.listOf(new String[]{"7", "8", "9"})}).iterator();
        ViewGroup keypad;
        while (true) {
            boolean hasNext = iterator.hasNext();
            keypad = this.keypadLayout;
            if (!hasNext) {
                break;
            }
            Iterable row = (List) iterator.next();
            LinearLayout rowLayout = new LinearLayout(this.context);
            // Orientation 0 is horizontal; turning off clipping lets keys draw outside the row's
            // bounds.
            rowLayout.setOrientation(0);
            rowLayout.setClipChildren(false);
            rowLayout.setClipToPadding(false);
            for (String digit : (Iterable<String>) row) {
                rowLayout.addView(createKey(digit, new UiAction(this, 0, digit)));
            }
            keypad.addView(rowLayout);
        }
        LinearLayout lastRow = new LinearLayout(this.context);
        lastRow.setOrientation(0);
        lastRow.setClipChildren(false);
        lastRow.setClipToPadding(false);
        lastRow.addView(createKey("0", new UiAction(this, 0, "0")));
        // The backspace key is built by hand as an ImageView, so it never passes through createKey
        // and never becomes firstKey.
        PasscodeKeyAction backspace = new PasscodeKeyAction(this, 0);
        Context ctx;
        ImageView backspaceKey = new ImageView(ctx = this.context);
        backspaceKey.setImageResource(R.drawable.ic_passcode_backspace);
        backspaceKey.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backspaceKey.setImageTintList(ThemeColors.textColors(ctx.getResources(), ctx.getTheme()));
        backspaceKey.setPadding(dp(16), dp(16), dp(16), dp(16));
        backspaceKey.setBackgroundResource(R.drawable.bg_passcode_key);
        backspaceKey.setFocusable(true);
        backspaceKey.setContentDescription(ctx.getString(R.string.search_keyboard_backspace));
        backspaceKey.setLayoutParams(keyLayoutParams());
        FocusHelper.applyFocusAnimation(backspaceKey);
        backspaceKey.setOnClickListener(new ActionClickListener(backspace, 0));
        lastRow.addView(backspaceKey);
        lastRow.addView(createKey("OK", new PasscodeKeyAction(this, 1)));
        keypad.addView(lastRow);
        this.root.getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusChangeListener(this, 0));
    }

    /**
     * Multiplies by the screen density and truncates toward zero: at density 1.5, dp(30) is 45 and
     * dp(5) is 7.
     */
    public final int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Setup is needed exactly when no "hash" string is saved.
     */
    public final boolean needsSetup() {
        Context context = this.context;
        return !(context.getSharedPreferences("app_passcode", 0).getString("hash", null) != null);
    }

    public final LinearLayout.LayoutParams keyLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(76), dp(60));
        params.setMargins(dp(5), dp(5), dp(5), dp(5));
        return params;
    }

    public final void refreshHeadings() {
        int titleRes = needsSetup() ? R.string.passcode_title_setup : R.string.passcode_title_verify;
        String title = context.getString(titleRes);
        titleView.setText(title);
        // 0 is VISIBLE and 8 is GONE; the warning shows only in setup mode before the first entry.
        int warnVisibility = needsSetup() && firstEntry == null ? 0 : 8;
        warnBox.setVisibility(warnVisibility);
        boolean setup = needsSetup();
        TextView subtitleView = this.subtitleView;
        TextView subtitle2View = this.subtitle2View;
        if (!setup) {
            subtitleView.setText(R.string.passcode_sub_verify);
            subtitle2View.setVisibility(8);
        } else if (firstEntry == null) {
            subtitleView.setText(R.string.passcode_sub_setup_first);
            subtitle2View.setText(R.string.passcode_sub_setup_note);
            subtitle2View.setVisibility(0);
        } else {
            subtitleView.setText(R.string.passcode_sub_setup_again);
            subtitle2View.setVisibility(8);
        }
    }

    public final void refreshDots() {
        int index = 0;
        for (Object dot : dotViews) {
            int next = index + 1;
            // The counter is only negative after an int overflow, which four dots never reach.
            if (index < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            ((View) dot)
                    .setBackgroundResource(index < entered.length() ? R.drawable.bg_passcode_dot_filled
                    : R.drawable.bg_passcode_dot_empty);
            index = next;
        }
    }

    public final TextView createKey(String text, Function0 action) {
        Context ctx;
        TextView key = new TextView(ctx = this.context);
        key.setText(text);
        key.setGravity(17);
        key.setTextSize(22.0F);
        key.setTextColor(ThemeColors.textColors(ctx.getResources(), ctx.getTheme()));
        key.setBackgroundResource(R.drawable.bg_passcode_key);
        key.setFocusable(true);
        key.setLayoutParams(keyLayoutParams());
        FocusHelper.applyFocusAnimation(key);
        // Each click runs the given action through the method reference wrapped in an
        // ActionClickListener of kind 0.
        key.setOnClickListener(new ActionClickListener(action::invoke, 0));
        if (firstKey == null) {
            firstKey = key;
        }
        return key;
    }
}

/*
 * Base for overlay panels placed over a FrameLayout. lazyPanelView supplies the panel view, a
 * subclass gives the layout id and binds its views, and show and hide switch its visibility while
 * keeping the visible flag in step. Remote focus moves through focusRows, a list of rows where
 * each row is a list of views. moveFocus steps between rows or along one row and skips views that
 * are hidden, disabled or not focusable. hide reports the close through listener, show moves focus
 * to the first usable view, and the theme tokens in settings drive the background and button
 * styling.
 */
package app.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import I2.Intrinsics;
import ui.FocusUtils;
import ui.ThemeTokens;
import z.ColorResolver;
import w2.Defaults;
import H2.Callback2;
import v2.LazyAsyncInflater;
import app.sylerix.UiAction;

public abstract class ConfirmPanel {
    public final Context context;
    public final Resources resources;
    public final ThemeTokens settings;
    /**
     * Set by show and cleared by hide; hide returns early while it is false, so the listener hears
     * one close for each open.
     */
    public boolean visible;
    public final LazyAsyncInflater lazyPanelView;
    public boolean suppressed;
    public final Callback2 listener;
    /**
     * Holds Defaults.EMPTY until a subclass assigns its rows, as OtaPanel does in bindViews.
     */
    public List focusRows;

    public ConfirmPanel(Context context, FrameLayout frameLayout, ThemeTokens themeTokens, Callback2 callback2) {
        Intrinsics.e("yg", context);
        Intrinsics.e("parent", frameLayout);
        Intrinsics.e("t", themeTokens);
        this.context = context;
        this.settings = themeTokens;
        this.listener = callback2;
        this.resources = context.getResources();
        UiAction uiAction = new UiAction(this, 6, frameLayout);
        this.lazyPanelView = new LazyAsyncInflater(uiAction);
        this.focusRows = Defaults.EMPTY;
    }

    /**
     * Only views whose visibility is 0 (View.VISIBLE) and that are also enabled and focusable
     * count as focus targets.
     */
    public static boolean isFocusableVisible(View view) {
        return view.getVisibility() == 0 && view.isEnabled() && view.isFocusable();
    }

    // Bits 4 and 8 of mask reset the row and column steps to 0.
    public static void moveFocus(ConfirmPanel confirmPanel, int row, int column, int rowStep, int columnStep, int mask) {
        if ((mask & 4) != 0) {
            rowStep = 0;
        }
        if ((mask & 8) != 0) {
            columnStep = 0;
        }
        // A non-zero column step takes priority, so focus moves only along the current row.
        // Example: with columns 0..3 and column 1 hidden, starting at column 0 with step 1 lands
        // on column 2. Running past either end leaves focus unchanged.
        if (columnStep != 0) {
            do {
                column += columnStep;
                if (column < 0 || column >= ((Collection) confirmPanel.focusRows.get(row)).size()) {
                    return;
                }
            } while (!isFocusableVisible((View) ((List) confirmPanel.focusRows.get(row)).get(column)));
            ((View) ((List) confirmPanel.focusRows.get(row)).get(column)).requestFocus();
            return;
        }
        // Otherwise each step moves one row and collects that row's usable views. Rows with none
        // are passed over, and leaving the list returns without moving focus.
        while (true) {
            row += rowStep;
            if (row < 0 || row >= confirmPanel.focusRows.size()) {
                return;
            }
            Iterable rowViews = (Iterable) confirmPanel.focusRows.get(row);
            ArrayList arrayList = new ArrayList();
            for (Object obj : rowViews) {
                if (isFocusableVisible((View) obj)) {
                    arrayList.add(obj);
                }
            }
            if (!arrayList.isEmpty()) {
                // The column is clamped to the last usable view: column 3 on a row with two usable
                // views focuses the second of them.
                int lastIndex = arrayList.size() - 1;
                ((View) arrayList.get(column > lastIndex ? lastIndex : column)).requestFocus();
                return;
            }
        }
    }

    /**
     * Focuses the first usable view of the first row that has one; if no row has one, focus is
     * left alone.
     */
    public final void focusFirst() {
        Iterator it = this.focusRows.iterator();
        while (it.hasNext()) {
            Iterator it2 = ((List) it.next()).iterator();
            Object candidate;
            do {
                if (!it2.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = it2.next();
            } while (!isFocusableVisible((View) candidate));
            View view = (View) candidate;
            if (view != null) {
                view.requestFocus();
                return;
            }
        }
    }

    public abstract int getLayoutId();

    public final View getPanelView() {
        Object value = this.lazyPanelView.getValue();
        Intrinsics.d("getValue(...)", value);
        return (View) value;
    }

    /**
     * Sets the view to GONE (8) and then calls listener.g(). OtaPanel overrides this to refuse
     * while a download runs or an update is forced.
     */
    public void hide() {
        if (!this.visible) {
            return;
        }
        this.visible = false;
        getPanelView().setVisibility(8);
        listener.g();
    }

    public abstract void bindViews(View view);

    /**
     * There is no visible check here, so calling show again makes the view visible and runs
     * focusFirst again.
     */
    public final void show() {
        getPanelView().setVisibility(0);
        this.visible = true;
        focusFirst();
    }

    /**
     * Gives the view with this id a rounded rectangle in the yg_confirm_panel color, with a corner
     * radius twice radiusButton (8 becomes 16).
     */
    public final void applyPanelBackground(View view, int id) {
        View viewFindViewById = view.findViewById(id);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorResolver.getColor(this.context, R.color.yg_confirm_panel));
        gradientDrawable.setCornerRadius(this.settings.radiusButton * 2);
        viewFindViewById.setBackground(gradientDrawable);
    }

    /**
     * Applies the shared focus background built from surface and radiusButton, a theme text color
     * list, and the default focus effect using the same radius.
     */
    public final void styleButton(TextView textView) {
        Intrinsics.e("v", textView);
        DecelerateInterpolator decelerateInterpolator = FocusUtils.decelerateInterpolator;
        ThemeTokens themeTokens = this.settings;
        textView.setBackground(FocusUtils.createFocusBackground(themeTokens, themeTokens.radiusButton, themeTokens.surface));
        textView.setTextColor(FocusUtils.createTextColorList(themeTokens));
        FocusUtils.applyFocusEffectDefault(textView, themeTokens.radiusButton, null, 12);
    }
}

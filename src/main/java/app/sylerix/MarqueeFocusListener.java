/*
 * Handles focus changes on a view. Each kind first runs FocusHelper.animateFocus on the view, then
 * switches a title between end ellipsis and a repeating marquee. Kind 0 serves HeroAdapter rows:
 * it also recolours the title and reports the item to the adapter's callbacks. Any other kind
 * swaps a TextView between two label strings. The three Object fields are cast according to kind,
 * so the constructor arguments must match it.
 */
package app.sylerix;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.sylerix.data.MediaItem;
import app.focus.FocusHelper;
import app.focus.ScrollRunnable;

public final class MarqueeFocusListener implements View.OnFocusChangeListener {
    /**
     * With kind 0, view is a HeroThumbViewHolder, adapter is a HeroAdapter and item is a
     * MediaItem. Otherwise view is a TextView, adapter holds the focused label and item the
     * unfocused label, both Strings.
     */
    public final int kind;
    public final Object view;
    public final Object adapter;
    public final Object item;

    public MarqueeFocusListener(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.view = obj;
        this.adapter = obj2;
        this.item = obj3;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int changed;
        int focused;
        switch (this.kind) {
            case 0:
                DecelerateInterpolator decelerateInterpolator = FocusHelper.interpolator;
                I2.i_2.b(view);
                FocusHelper.animateFocus(view, hasFocus);
                HeroThumbViewHolder heroThumbViewHolder = (HeroThumbViewHolder) this.view;
                TextView textView = heroThumbViewHolder.titleView;
                I2.i_2.e("tv", textView);
                TextUtils.TruncateAt truncateAt;
                if (hasFocus) {
                    truncateAt = TextUtils.TruncateAt.MARQUEE;
                } else {
                    truncateAt = TextUtils.TruncateAt.END;
                }
                if (hasFocus) {
                    focused = 1;
                } else {
                    focused = 0;
                }
                // This follows the same rule as HeroAdapter's bind: ellipsize is written only on
                // change, and a change into marquee clears selection and posts a ScrollRunnable
                // instead of selecting directly.
                if (textView.getEllipsize() != truncateAt) {
                    changed = 1;
                } else {
                    changed = 0;
                }
                if (changed != 0) {
                    textView.setEllipsize(truncateAt);
                }
                if (hasFocus) {
                    textView.setMarqueeRepeatLimit(-1);
                }
                if (focused == 0 || changed == 0) {
                    textView.setSelected(hasFocus);
                } else {
                    textView.setSelected(false);
                    textView.post(new ScrollRunnable(textView, 0));
                }
                HeroAdapter heroAdapter = (HeroAdapter) this.adapter;
                // The adapter's callbacks are read when focus changes, so callbacks assigned after
                // binding still take effect.
                if (hasFocus) {
                    textView.setTextColor(C1.d_2.s(view.getContext()));
                    H2.p_2 onItemSelected = heroAdapter.onItemSelected;
                    if (onItemSelected != null) {
                        MediaItem mediaItem = (MediaItem) this.item;
                        int position = heroThumbViewHolder.d();
                        // A negative position is reported as 0, so a value of -1 reaches
                        // onItemSelected as 0.
                        if (position < 0) {
                            position = 0;
                        }
                        onItemSelected.k(mediaItem, position);
                        break;
                    }
                } else {
                    textView.setTextColor(C1.d_2.v(view.getContext()));
                    UiSupplier uiSupplier = heroAdapter.onItemDeselected;
                    if (uiSupplier != null) {
                        uiSupplier.invoke();
                        break;
                    }
                }
                break;
            default:
                DecelerateInterpolator decelerateInterpolator2 = FocusHelper.interpolator;
                I2.i_2.b(view);
                FocusHelper.animateFocus(view, hasFocus);
                Object label;
                // The label is set on every focus change: the focused text while the view has
                // focus and the other text otherwise.
                if (hasFocus) {
                    label = this.adapter;
                } else {
                    label = this.item;
                }
                String str = (String) label;
                TextView textView2 = (TextView) this.view;
                textView2.setText(str);
                TextUtils.TruncateAt truncateAt2;
                if (hasFocus) {
                    truncateAt2 = TextUtils.TruncateAt.MARQUEE;
                } else {
                    truncateAt2 = TextUtils.TruncateAt.END;
                }
                if (textView2.getEllipsize() != truncateAt2) {
                    changed = 1;
                } else {
                    changed = 0;
                }
                if (changed != 0) {
                    textView2.setEllipsize(truncateAt2);
                }
                if (hasFocus) {
                    textView2.setMarqueeRepeatLimit(-1);
                }
                if (hasFocus) {
                    focused = 1;
                } else {
                    focused = 0;
                }
                if (focused != 0 && changed != 0) {
                    textView2.setSelected(false);
                    textView2.post(new ScrollRunnable(textView2, 0));
                    break;
                } else {
                    textView2.setSelected(hasFocus);
                    break;
                }
        }
    }
}

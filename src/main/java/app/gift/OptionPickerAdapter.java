/*
 * Shows string options in a RecyclerView and marks the row whose text i_2.a pairs with the current
 * selection. It also wires focus animation, click handling and key handling on every row. Rows are
 * inflated from item_option_picker and cached in OptionHolder. Row count and order come straight
 * from the list passed in.
 */
package app.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.mingming.tv.leanback.R;

import I2.i_2;

import app.sylerix.ClickHandler;
import app.sylerix.UiSupplier;

import app.view.KeyHandler;

import app.focus.FocusHelper;

import java.util.List;

public final class OptionPickerAdapter extends RecyclerView.Adapter {
    /**
     * Stored as given, not copied, so getItemCount and binding read the caller's list directly.
     */
    public final List options;
    public final String selected;
    public final kotlin.jvm.functions.Function1 picker;
    public final UiSupplier callback;

    public OptionPickerAdapter(List list, String current, kotlin.jvm.functions.Function1 listener,
                               UiSupplier callback) {
        super();
        i_2.e("current", current);
        this.options = list;
        this.selected = current;
        this.picker = listener;
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        return this.options.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        OptionHolder optionHolder = (OptionHolder) holder;
        String option = (String) this.options.get(i);
        optionHolder.nameView.setText(option);
        // The check mark is VISIBLE (0) for the matching row and GONE (8) otherwise, so a recycled
        // row never keeps an old mark.
        optionHolder.checkView.setVisibility(i_2.a(option, this.selected) ? 0 : 8);
        DecelerateInterpolator decelerateInterpolator = FocusHelper.interpolator;
        View view = optionHolder.itemView;
        i_2.d("itemView", view);
        FocusHelper.applyFocusAnimation(view);
        // New click and key handlers are created on every bind, replacing any left on a recycled
        // view. The click handler captures this row's option string; 18 and 2 are passed through
        // as given.
        ClickHandler clickHandler = new ClickHandler(this, 18, option);
        view.setOnClickListener(clickHandler);
        view.setOnKeyListener(new KeyHandler(this, 2));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        i_2.e("parent", viewGroup);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so its layout params apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_option_picker, viewGroup, false);
        i_2.d("inflate(...)", inflate);
        return new OptionHolder(inflate);
    }
}
